/*
 * Snapshots a view, or an activity's whole window, into a bitmap on the main thread and hands it
 * to a callback. The shared instance has no callback. Callers first get a bound instance from
 * load(callback), then call load(view) or load(activity) on it.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Captures a view (or an activity's window) as a bitmap on the main thread and hands it to a callback. */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader(null);
    private final BitmapCallback callback;

    private ImageLoader(BitmapCallback callback) {
        this.callback = callback;
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Returns a new instance bound to the callback rather than changing the shared one, so
     * captures with different callbacks never overwrite each other.
     */
    public ImageLoader load(BitmapCallback callback) {
        return new ImageLoader(callback);
    }

    public void load(Activity activity) {
        load(activity.getWindow().getDecorView());
    }

    /**
     * The drawing runs on the main looper, after whatever that thread is doing now. A view with no
     * size yet is skipped, and the callback is then never called. Each capture makes a new
     * ARGB_8888 bitmap of 4 bytes per pixel; for example, 1080x1920 gives about 8.3 MB.
     */
    public void load(View view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onBitmapLoaded(bitmap);
        });
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
