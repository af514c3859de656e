/*
 * Scales a bitmap to the given size, raising any dimension below 1 to 1.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import android.graphics.Bitmap;

public class BitmapScaler {
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), filter);
    }
}
