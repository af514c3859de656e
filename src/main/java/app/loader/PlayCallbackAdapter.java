package app.loader;

import java.util.ArrayList;

import app.holder.EmptyRegistry;
import model.EpisodeResult;
import model.RequestError;
import model.RequestListener;

/**
 * 播放请求回调适配
 */
public final class PlayCallbackAdapter implements ResultCallback {
    public final RequestListener listener;

    public PlayCallbackAdapter(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(EpisodeResult data) {
        ArrayList<Episode> mMedias = data.episodes;
        if (!mMedias.isEmpty()) {
            EmptyRegistry.INSTANCE.log("");
            VideoLoader.load(mMedias.get(0), listener);
        } else {
            if (listener != null) {
                EmptyRegistry.INSTANCE.log("");
                listener.onFailure(new RequestError(-1, "data is empty"));
            }
        }
    }

    @Override
    public void onFailure(RequestError e) {
        EmptyRegistry.INSTANCE.log("");
        RequestListener l = listener;
        if (l != null) l.onFailure(e);
    }
}
