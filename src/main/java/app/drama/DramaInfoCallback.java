/*
 * Sends a received body, together with the vid and dramaNum fixed at construction, to
 * VideoApi.parseDramaInfo, which reports to the stored Callback. A failed request runs
 * ApiHelper.onRequestFailed and reports code 1002 with a "request fail" message. The behaviour is
 * the same as DramaDetailHandler's.
 */
package app.drama;

import util.ApiHelper;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

/**
 * 获取短剧信息的回调
 */
public final class DramaInfoCallback extends ResponseHandler {
    @Override
    public final void onSuccess(Object data) {
        String responseStr = (String) data;
        // The cast relies on parseResponse handing over the body as a String.
        VideoApi.parseDramaInfo(this.vid, this.dramaNum, responseStr, this.callback);
    }

    @Override
    public final void onFailure(Exception e) {
        ApiHelper.onRequestFailed();
        Result result = new Result<>(1002,
                androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
        this.callback.result(result);
    }

    public final Callback callback;
    public final int vid;
    public final int dramaNum;

    public DramaInfoCallback(VideoApi binder, Callback callback, int vid, int dramaNum) {
        this.callback = callback;
        this.vid = vid;
        this.dramaNum = dramaNum;
    }
}
