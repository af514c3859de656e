/*
 * Turns the response of a play-info request into a DramaPlay for the requested episode and reports
 * it through the SDK Callback. The "list" and "videoInfo" fields are decrypted, one DramaInfo is
 * shared by every parsed episode, and the entry whose number equals the requested one fills the
 * DramaPlay. Success is reported only when fileId and playerSign are present and the payload's
 * package or test package matches this app. The full episode list then goes to a background task
 * and VideoApi records the play. Each path ends by calling the callback.
 */
package app.drama;

import util.ApiHelper;
import app.crypto.CryptoUtil;
import app.security.KeyProvider;

import j.drama.play.jowosdk.entity.DramaPlay;
import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;
import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayInfoCallback extends ResponseListener {
    public final VideoApi videoApi;
    public final Callback callback;
    /**
     * Requested episode number; 0 or below is treated as episode 1.
     */
    public final int dramaNum;
    /**
     * Drama id passed to VideoApi after a successful result.
     */
    public final int vid;

    public PlayInfoCallback(VideoApi videoApi, Callback callback, int dramaNum, int vid) {
        this.videoApi = videoApi;
        this.callback = callback;
        this.dramaNum = dramaNum;
        this.vid = vid;
    }

    @Override
    public final void onResponse(Object obj) {
        Result<DramaPlay> result;
        String str = (String) obj;
        int i = this.vid;
        if (ApiHelper.isSuccess(str)) {
            try {
                int i2 = this.dramaNum;
                // Example: a request with dramaNum 0 selects the list entry whose dramaNum is 1.
                if (i2 <= 0) {
                    i2 = 1;
                }
                JSONObject response = new JSONObject(str);
                JSONObject data = response.getJSONObject("data");
                String string = data.getString("list");
                String string2 = data.getString("videoInfo");
                String key = KeyProvider.getInstance().getKey("B");
                // The same key and iv decrypt both fields.
                String iv = KeyProvider.getInstance().getKey("C");
                String listJson = CryptoUtil.decrypt(string, key, iv);
                JSONArray episodeArray = new JSONArray(listJson);
                DramaPlay dramaPlay = new DramaPlay();
                DramaInfo dramaInfo = new DramaInfo();
                String infoJson = CryptoUtil.decrypt(string2, key, iv);
                JSONObject info = new JSONObject(infoJson);
                dramaInfo.setVid(info.optInt("vid", 0));
                dramaInfo.setLanguage(info.optString("language", ""));
                dramaInfo.setName(info.optString("name", ""));
                dramaInfo.setDescription(info.optString("description", ""));
                dramaInfo.setDramaCount(info.optInt("dramaCount", 0));
                dramaInfo.setIsDubbing(info.optInt("isDubbing", 0));
                dramaInfo.setCover(info.optString("cover", ""));
                dramaInfo.setCoverHor(info.optString("coverHor", ""));
                dramaInfo.setDramaNum(info.optInt("dramaNum", 0));
                ArrayList arrayList = new ArrayList();
                // Both names are stripped of spaces and lowercased, matching how SdkManager's
                // package name is normalised below.
                String pkg = info.optString("package", "").replace(" ", "").toLowerCase();
                String testPkg = info.optString("testPackage", "").replace(" ", "").toLowerCase();
                for (int i3 = 0; i3 < episodeArray.length(); i3++) {
                    JSONObject item = episodeArray.getJSONObject(i3);
                    Episodes episodes = new Episodes();
                    episodes.setDramaNum(item.optInt("dramaNum", 0));
                    episodes.setVid(item.optInt("vid", 0));
                    episodes.setPlayerSign(item.optString("playerSign", ""));
                    episodes.setExpireTime(item.optLong("expireTime", 0L));
                    // Save time is the local clock when parsed, not a server value.
                    episodes.setSaveTime(System.currentTimeMillis());
                    episodes.setFileId(item.optString("fileId", ""));
                    episodes.setLanguage(item.optString("language", ""));
                    episodes.setDramaInfo(dramaInfo);
                    arrayList.add(episodes);
                    // If several entries share the number, the last one wins.
                    if (episodes.getDramaNum() == i2) {
                        dramaPlay.setDramaNum(episodes.getDramaNum());
                        dramaPlay.setFileId(episodes.getFileId());
                        dramaPlay.setExpireTime(episodes.getExpireTime());
                        dramaPlay.setSaveTime(episodes.getSaveTime());
                        dramaPlay.setPlayerSign(episodes.getPlayerSign());
                        dramaPlay.setDramaCount(dramaInfo.getDramaCount());
                        dramaPlay.setVid(episodes.getVid());
                        dramaPlay.setName(dramaInfo.getName());
                        dramaPlay.setDescription(dramaInfo.getDescription());
                        dramaPlay.setLanguage(dramaInfo.getLanguage());
                        dramaPlay.setCover(dramaInfo.getCover());
                        dramaPlay.setCoverHor(dramaInfo.getCoverHor());
                        dramaPlay.setIsDubbing(dramaInfo.getIsDubbing());
                    }
                }
                // Code 1003 is reported when the selected episode lacks a fileId or playerSign,
                // before any package check.
                if (ApiHelper.isEmpty(dramaPlay.getFileId()) || ApiHelper.isEmpty(dramaPlay.getPlayerSign())) {
                    result = new Result<>(1003, " 返回的数据 fileId 或 playsign 是空");
                } else {
                    // the drama must be released for this app's package (or its test package)
                    if (pkg.equals(SdkManager.getInstance().packageName.replace(" ", "").toLowerCase()) || testPkg.equals(SdkManager.getInstance().packageName.replace(" ", "").toLowerCase())) {
                        // Without an application context the episodes are not stored, but the
                        // result is still reported as success.
                        if (SdkManager.application != null) {
                            long currentTimeMillis = System.currentTimeMillis();
                            SpUtils instance = SpUtils.getInstance();
                            // Records the load time under preference key "b", as the episode-list
                            // callback does.
                            instance.prefs.edit().putLong("b", currentTimeMillis).apply();
                            // The runnable gets type 1 here, where the episode-list callback uses
                            // 0; a new single-thread executor is made per response.
                            Executors.newSingleThreadExecutor().execute(new SdkTaskRunnable(1, arrayList));
                        }
                        result = new Result<>(0, "OK", dramaPlay);
                        // The callback is notified before recordPlay and afterPlayLoaded run.
                        this.callback.result(result);
                        VideoApi.recordPlay(i, i2);
                        VideoApi.afterPlayLoaded(this.videoApi, i);
                        return;
                    }
                    // Code 5000 means neither the package nor the test package matched.
                    result = new Result<>(5000, " 包名不支持");
                }
                this.callback.result(result);
                return;
            } catch (Exception e) {
                // Any JSON, key or decrypt failure in the success branch is reported as 1002, with
                // the exception folded into the message.
                result = new Result<>(1002, androidx.media3.common.util.PPOPO_2.O9OOO(e, new StringBuilder("request fail ")));
            }
        } else {
            try {
                JSONObject response = new JSONObject(str);
                String message = response.optString("message", "");
                // The server's own code and message are passed through; a missing code becomes 0.
                int code = response.optInt("code", 0);
                this.callback.result(new Result<>(code, message));
                return;
            } catch (JSONException e2) {
                result = new Result<>(1002, "request fail " + e2.getMessage());
            }
        }
        this.callback.result(result);
    }

    @Override
    public final void onFailure(Exception exc) {
        ApiHelper.onRequestFailed();
        this.callback.result(new Result<>(1002, androidx.media3.common.util.PPOPO_2.O9OOO(exc, new StringBuilder("request fail "))));
    }
}
