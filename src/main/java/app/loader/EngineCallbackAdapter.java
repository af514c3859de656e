package app.loader;

import app.holder.EmptyRegistry;
import model.RequestError;
import model.RequestListener;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.utils.Error;

/**
 * 引擎回调适配
 */
public final class EngineCallbackAdapter implements VideoEngineCallback {
    public final RequestListener listener;

    public EngineCallbackAdapter(String playUrl, RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepare(TTVideoEngine engine) {}

    @Override
    public void onPrepared(TTVideoEngine engine) {
        EmptyRegistry.INSTANCE.log("");
        RequestListener l = listener;
        if (l != null) l.onSuccess();
    }

    @Override
    public void onReadyForDisplay(TTVideoEngine engine) {}

    @Override
    public void onError(Error error) {
        EmptyRegistry.INSTANCE.log("");
        RequestListener l = listener;
        if (l != null) l.onFailure(new RequestError(error.code, error.description));
    }
}
