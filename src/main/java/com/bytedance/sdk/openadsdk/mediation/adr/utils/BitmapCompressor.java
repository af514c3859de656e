package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/** Compresses an ad capture to JPEG for the review; the review upload service is not rebuilt, so it is only logged. */
public class BitmapCompressor {
    public static void compress(int quality, Bitmap bitmap, Map<String, String> params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        Log.d("AdReview", "capture " + out.size() + " bytes " + params);
    }
}
