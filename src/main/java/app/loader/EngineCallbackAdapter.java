/*
 * Adapts video-engine callbacks to an action-result listener. A prepared engine reports success,
 * and an engine error reports failure with the error's code and description. The prepare and
 * ready-for-display callbacks do nothing, and a null listener turns both reports into no-ops.
 */
package app.loader;

import app.holder.EmptyRegistry;
import com.bytedance.sdk.ixdatra.api.PSSDK;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.utils.Error;

/**
 * 引擎回调适配
 */
public final class EngineCallbackAdapter implements VideoEngineCallback {
    public final PSSDK.ActionResultListener listener;

    public EngineCallbackAdapter(String playUrl, PSSDK.ActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepare(TTVideoEngine engine) {}

    @Override
    public void onPrepared(TTVideoEngine engine) {
        EmptyRegistry.INSTANCE.log("");
        PSSDK.ActionResultListener l = listener;
        if (l != null) l.onSuccess();
    }

    @Override
    public void onReadyForDisplay(TTVideoEngine engine) {}

    @Override
    public void onError(Error error) {
        EmptyRegistry.INSTANCE.log("");
        PSSDK.ActionResultListener l = listener;
        // Copies the engine error's code and description into the SDK's error type before passing
        // it on.
        if (l != null) l.onFail(new PSSDK.ErrorInfo(error.code, error.description));
    }
}
