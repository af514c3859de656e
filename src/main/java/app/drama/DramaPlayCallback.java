/*
 * Adapts a network response listener to an SDK Callback for play requests. A response body is
 * passed as a string to VideoApi.handlePlayResponse, and a failed request reports code 1002 with a
 * "request fail " message.
 */
package app.drama;

import util.ApiHelper;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

public final class DramaPlayCallback extends ResponseListener {
    public final Callback callback;

    public DramaPlayCallback(VideoApi videoApi, Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        VideoApi.handlePlayResponse(0, 0, str, this.callback);
    }

    @Override
    public final void onFailure(Exception exc) {
        ApiHelper.onRequestFailed();
        this.callback.result(new Result<>(1002, androidx.media3.common.util.PPOPO_2.O9OOO(exc, new StringBuilder("request fail "))));
    }
}
