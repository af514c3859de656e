/*
 * Handles the response of an episode-list request and hands the parsed episodes to a background
 * task when the payload belongs to this app. Only the instance built with a VideoApi acts on a
 * response; the no-argument instance only reports failures. The "list" and "videoInfo" fields of
 * "data" are decrypted and turned into one shared DramaInfo and one Episodes object per list
 * entry. The payload's package is then compared with SdkManager's package name.
 */
package app.drama;

import util.ApiHelper;
import app.crypto.CryptoUtil;
import app.security.KeyProvider;

import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.Episodes;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpisodeCacheCallback extends ResponseListener {
    /**
     * 0 from the no-argument constructor and 1 from the VideoApi constructor; onResponse only does
     * work for 1.
     */
    public final int type;

    public EpisodeCacheCallback() {
        this.type = 0;
    }

    public EpisodeCacheCallback(VideoApi videoApi) {
        this.type = 1;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        switch (this.type) {
            case 0:
            default:
                return;
            case 1:
                // A non-success body is dropped with no callback to notify.
                if (ApiHelper.isSuccess(str)) {
                    try {
                        JSONObject data = new JSONObject(str).getJSONObject("data");
                        String string = data.getString("list");
                        String string2 = data.getString("videoInfo");
                        // The same key and iv from KeyProvider decrypt both fields, so a change to
                        // either key affects both parses.
                        String key = KeyProvider.getInstance().getKey("B");
                        String iv = KeyProvider.getInstance().getKey("C");
                        String listJson = CryptoUtil.decrypt(string, key, iv);
                        JSONArray episodeArray = new JSONArray(listJson);
                        DramaInfo dramaInfo = new DramaInfo();
                        String infoJson = CryptoUtil.decrypt(string2, key, iv);
                        JSONObject info = new JSONObject(infoJson);
                        dramaInfo.setVid(info.optInt("vid", 0));
                        dramaInfo.setLanguage(info.optString("language", ""));
                        dramaInfo.setName(info.optString("name", ""));
                        dramaInfo.setDescription(info.optString("description", ""));
                        dramaInfo.setDramaCount(info.optInt("dramaCount", 0));
                        dramaInfo.setIsDubbing(info.optInt("isDubbing", 0));
                        dramaInfo.setDramaNum(info.optInt("dramaNum", 0));
                        dramaInfo.setCover(info.optString("cover", ""));
                        dramaInfo.setCoverHor(info.optString("coverHor", ""));
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < episodeArray.length(); i++) {
                            JSONObject item = episodeArray.getJSONObject(i);
                            Episodes episodes2 = new Episodes();
                            episodes2.setDramaNum(item.optInt("dramaNum", 0));
                            episodes2.setVid(item.optInt("vid", 0));
                            episodes2.setPlayerSign(item.optString("playerSign", ""));
                            episodes2.setExpireTime(item.optLong("expireTime", 0L));
                            // Save time is the local clock at parse time, not a server value.
                            episodes2.setSaveTime(System.currentTimeMillis());
                            episodes2.setFileId(item.optString("fileId", ""));
                            episodes2.setLanguage(item.optString("language", ""));
                            episodes2.setDramaInfo(dramaInfo);
                            arrayList.add(episodes2);
                        }
                        // Spaces are removed and case is folded on both sides, so for example
                        // "Com.Example App" matches "com.exampleapp".
                        String pkg = info.optString("package", "").replace(" ", "").toLowerCase();
                        // Nothing is stored unless the application context is set and the package
                        // matches; a mismatch returns without notice.
                        if (SdkManager.application != null && pkg.equals(SdkManager.getInstance().packageName.replace(" ", "").toLowerCase())) {
                            long currentTimeMillis = System.currentTimeMillis();
                            SpUtils instance = SpUtils.getInstance();
                            instance.prefs.edit().putLong("b", currentTimeMillis).apply();
                            // A new single-thread executor is made for each response, and the
                            // runnable gets type 0 here.
                            Executors.newSingleThreadExecutor().execute(new SdkTaskRunnable(0, arrayList));
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Both branches do the same, so failure handling does not depend on type.
        switch (this.type) {
            case 0:
                ApiHelper.onRequestFailed();
                return;
            default:
                ApiHelper.onRequestFailed();
                return;
        }
    }
}
