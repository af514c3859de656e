// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd (ad services are not rebuilt):
// a load hands back an ad object on the main thread, or fails when a test set failLoad; show reports the show, and
// the viewer's click, close and reward come through click() and close(watched) on the ad on screen (showing).
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PAGRewardedAd {
    public static boolean failLoad;
    /** The ad on screen, from show to close. */
    public static PAGRewardedAd showing;

    private final String requestId = UUID.randomUUID().toString();
    private PAGRewardedAdInteractionListener listener;

    public static void loadAd(String placementId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGRewardedAd());
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        showing = this;
        if (listener != null) listener.onAdShowed();
    }

    public void click() {
        if (listener != null) listener.onAdClicked();
    }

    /** The viewer closes the ad; a full view earns the reward first. */
    public void close(boolean watched) {
        showing = null;
        if (listener == null) return;
        if (watched) listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
        listener.onAdDismissed();
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        info.put("is_cache", false);
        return info;
    }
}
