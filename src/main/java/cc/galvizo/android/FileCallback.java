/*
 * Forwards a loaded file to the request's MaterialResultHandler after converting it with
 * handler.convert, and passes load errors through unchanged. Each call carries the request key,
 * URL and ImageView. MaterialStreamListener chooses this callback for file-type material when the
 * request has a file extension and a positive max size.
 */
package cc.galvizo.android;

import cc.galvizo.android.MaterialLoader.MaterialRequest;

import java.io.File;

public class FileCallback implements ImageLoader.LoadCallback {

    public final MaterialStreamListener listener;

    public FileCallback(MaterialStreamListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFileLoaded(File file) {
        listener.handler.onSuccess(
                MaterialRequest.getRequestKey(listener.request),
                MaterialRequest.getUrl(listener.request),
                MaterialRequest.getImageView(listener.request),
                listener.handler.convert(file)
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
