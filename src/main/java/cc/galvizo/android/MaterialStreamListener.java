/*
 * Receives the HTTP response stream for one MaterialRequest and hands it to ImageLoader with one
 * of three callbacks, which report back through the same MaterialResultHandler. onStreamReady
 * fires first with the content length. Video, custom, special or direct URLs go to file loading,
 * and everything else is decoded as a bitmap using the request's SizeInfo. Each failure path ends
 * in handler.onError with a matching LoadError.
 */
package cc.galvizo.android;

import android.text.TextUtils;

import cc.galvizo.android.MaterialLoader.MaterialRequest;
import cc.galvizo.android.MaterialLoader.MaterialResultHandler;
import cc.galvizo.android.MaterialLoader.MaterialType;

import java.io.InputStream;

public class MaterialStreamListener implements HttpRequest2.StreamCallback {

    public final MaterialRequest request;
    public final MaterialResultHandler handler;

    public MaterialStreamListener(MaterialRequest request, MaterialResultHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onStreamLoaded(InputStream stream, String contentType, int contentLength) {
        try {
            if (stream != null) {
                handler.onStreamReady(MaterialRequest.getRequestKey(request), MaterialRequest.getUrl(request), MaterialRequest.getImageView(request), contentLength);
                // Any one of these four conditions selects file loading instead of bitmap
                // decoding.
                if (MaterialRequest.getMaterialType(request) == MaterialType.VIDEO || MaterialRequest.getMaterialType(request) == MaterialType.CUSTOM || MaterialLoader.isSpecialUrl(MaterialRequest.getUrl(request)) || MaterialLoader.isDirectUrl(MaterialRequest.getUrl(request))) {
                    try {
                        // An empty extension or a max size of 0 or less falls back to
                        // StreamCallback without limits.
                        if (!TextUtils.isEmpty(MaterialRequest.getFileExtension(request)) && MaterialRequest.getMaxSize(request) > 0) {
                            ImageLoader.with(MaterialRequest.getContext(request)).load(MaterialRequest.getRequestKey(request),
                                    stream, contentLength, MaterialRequest.getFileExtension(request), MaterialRequest.getMaxSize(request), new FileCallback(this));
                        } else {
                            ImageLoader.with(MaterialRequest.getContext(request)).load(MaterialRequest.getRequestKey(request),
                                    stream, contentLength, MaterialRequest.getMaterialType(request), false, new StreamCallback(this));
                        }
                    } catch (Throwable e) {
                        // onStreamReady has already fired at this point, so the handler can see a
                        // stream-ready event followed by DISPATCH_ERROR.
                        handler.onError(MaterialRequest.getRequestKey(request), MaterialRequest.getUrl(request), MaterialRequest.getImageView(request), LoadError.DISPATCH_ERROR);
                    }
                } else {
                    ImageLoader.with(MaterialRequest.getContext(request)).load(MaterialRequest.getRequestKey(request), stream,
                            contentLength, MaterialRequest.getMaterialType(request), MaterialRequest.getSizeInfo(request), new BitmapCallback(this));
                }
            } else {
                handler.onError(MaterialRequest.getRequestKey(request), MaterialRequest.getUrl(request), MaterialRequest.getImageView(request), LoadError.EMPTY_STREAM);
            }
        } catch (OutOfMemoryError oom) {
            handler.onError(MaterialRequest.getRequestKey(request), MaterialRequest.getUrl(request), MaterialRequest.getImageView(request), LoadError.OUT_OF_MEMORY);
        } catch (Throwable e) {
            handler.onError(MaterialRequest.getRequestKey(request), MaterialRequest.getUrl(request), MaterialRequest.getImageView(request), LoadError.UNKNOWN);
        }
    }

    @Override
    public void onLoadError(String key, int httpCode) {
        LoadError error;
        // Code 1 maps to EMPTY_RESULT and -1 to a link-type error that carries the key; any other
        // code becomes a generic error built from that code.
        if (httpCode == 1) {
            error = LoadError.EMPTY_RESULT;
        } else if (httpCode == -1) {
            error = LoadError.of(httpCode, "Material link type error", key);
        } else {
            error = LoadError.of(httpCode);
        }

        handler.onError(MaterialRequest.getRequestKey(request), MaterialRequest.getUrl(request), MaterialRequest.getImageView(request), error);
    }
}
