/*
 * Decodes a downloaded file into a Bitmap and shows it in the request's ImageView, if there is
 * one. A synchronous request saves it directly through MaterialLoader.saveBitmap, while an async
 * request posts a BitmapSetTask to the UI thread. The handler then receives onSuccess with its own
 * conversion of the bitmap. Load errors are forwarded unchanged with the request's key, URL and
 * view.
 */
package cc.galvizo.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cc.galvizo.android.MaterialLoader.MaterialRequest;

import java.io.File;

public class BitmapCallback implements ImageLoader.LoadCallback {

    public final MaterialStreamListener listener;

    public BitmapCallback(MaterialStreamListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFileLoaded(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        // BitmapFactory returns null when the file cannot be decoded; that null is still passed on
        // to saveBitmap or the UI task and to convert.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);

        // Without an ImageView, only the handler is notified.
        if (MaterialRequest.getImageView(listener.request) != null) {
            if (!MaterialRequest.isAsync(listener.request)) {
                MaterialLoader
                        .saveBitmap(MaterialRequest.getImageView(listener.request), bitmap, MaterialRequest.getUrl(listener.request));
            } else {
                UiThread.post(new BitmapSetTask(this, bitmap));
            }
        }

        listener.handler.onSuccess(
                MaterialRequest.getRequestKey(listener.request),
                MaterialRequest.getUrl(listener.request),
                MaterialRequest.getImageView(listener.request),
                listener.handler.convert(bitmap)
        );
    }

    @Override
    public void onError(LoadError error) {
        listener.handler.onError(
                MaterialRequest.getRequestKey(listener.request),
                MaterialRequest.getUrl(listener.request),
                MaterialRequest.getImageView(listener.request),
                error
        );
    }
}
