/*
 * Sits between a first lookup and the caller's Callback. A result with code 0 is forwarded to the
 * caller on the main thread. Any other result, or null, triggers a POST to
 * SdkVideoCenter/getVideoDramaInfo, whose answer is handled by a PlayInfoCallback built from the
 * same VideoApi, callback, dramaNum and video id.
 */
package app.drama;

import okhttp3.MediaType;

import android.os.Handler;
import android.os.Looper;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短剧信息的回调：结果成功时在主线程回调，否则向服务器请求短剧信息
 */
public final class VideoDramaInfoCallback implements Callback {
    @Override
    public final void result(Result result) {
        if (result != null && result.getCode() == 0) {
            Runnable task = () -> this.callback.result(result);
            Handler handler = ThreadHub.mainHandler;
            // On the main thread the caller runs at once, before result returns. Otherwise the
            // task is queued on mainHandler and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
                return;
            }
            ThreadHub.mainHandler.post(task);
            return;
        }
        String path = "SdkVideoCenter/getVideoDramaInfo";
        JSONObject json = new JSONObject();
        try {
            json.put("vid", this.videoId);
            // A dramaNum of 0 or below is sent as 1. For example, 0 goes out as dramaNum 1, while
            // the unchanged 0 is still passed to PlayInfoCallback.
            if (this.dramaNum > 0) {
                json.put("dramaNum", this.dramaNum);
            } else {
                json.put("dramaNum", 1);
            }
        } catch (JSONException ignored) {
        }
        Logger2.getInstance2().getClass();
        // The URL is the string from Logger2.getCachedKey() followed by the path.
        String postUrl = Logger2.getCachedKey() + path;
        MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
        String postData = json.toString();
        String url = postUrl;
        MediaType mediaType = JSON_TYPE;
        String content = postData;
        TextRequest postRequest = new TextRequest(url, content, mediaType);
        HttpRequestExecutor httpRequestExecutor = new HttpRequestExecutor(postRequest);
        // PlayInfoCallback takes dramaNum before the video id, the reverse of this class's own
        // constructor order.
        PlayInfoCallback playInfoCallback = new PlayInfoCallback(this.origin, this.callback, this.dramaNum, this.videoId);
        httpRequestExecutor.execute(playInfoCallback);
    }

    public final Callback callback;
    public final VideoApi origin;
    public final int videoId;
    public final int dramaNum;

    public VideoDramaInfoCallback(VideoApi binder, Callback callback, int videoId, int dramaNum) {
        this.callback = callback;
        this.origin = binder;
        this.videoId = videoId;
        this.dramaNum = dramaNum;
    }
}
