/*
 * UI-thread task that puts BitmapCallback's decoded bitmap into the request's ImageView.
 * BitmapCallback posts it only after checking that the view is non-null.
 */
package cc.galvizo.android;

import android.graphics.Bitmap;

import cc.galvizo.android.MaterialLoader.MaterialRequest;

public class BitmapSetTask extends UiTask {

    public final BitmapCallback callback;
    public final Bitmap bitmap;

    public BitmapSetTask(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        MaterialRequest.getImageView(callback.listener.request).setImageBitmap(bitmap);
    }

}
