/*
 * Turns the result of a play request into preloading. On success the first returned episode is
 * handed to the video engine preloader together with the listener. An empty episode list becomes a
 * failure with code -1, and a request failure reaches the listener unchanged. A null listener
 * receives nothing in the empty and failure cases.
 */
package app.loader;

import java.util.ArrayList;

import app.holder.EmptyRegistry;
import model.EpisodeResult;
import com.bytedance.sdk.shortplay.internal.EpisodePlayData;
import com.bytedance.sdk.shortplay.internal.VideoEnginePreload;
import com.bytedance.sdk.ixdatra.api.PSSDK;

/**
 * 播放请求回调适配
 */
public final class PlayCallbackAdapter implements ResultCallback {
    public final PSSDK.ActionResultListener listener;

    public PlayCallbackAdapter(PSSDK.ActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(EpisodeResult data) {
        ArrayList<EpisodePlayData> mMedias = data.episodes;
        if (!mMedias.isEmpty()) {
            EmptyRegistry.INSTANCE.log("");
            // Only the first episode is preloaded; later entries in the list are not touched.
            VideoEnginePreload.preload(mMedias.get(0), listener);
        } else {
            if (listener != null) {
                EmptyRegistry.INSTANCE.log("");
                listener.onFail(new PSSDK.ErrorInfo(-1, "data is empty"));
            }
        }
    }

    @Override
    public void onFailure(PSSDK.ErrorInfo e) {
        EmptyRegistry.INSTANCE.log("");
        PSSDK.ActionResultListener l = listener;
        if (l != null) l.onFail(e);
    }
}
