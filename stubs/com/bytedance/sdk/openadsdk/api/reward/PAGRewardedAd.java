// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd (ad services are not rebuilt):
// a load hands back an ad object on the main thread, or fails when a test set failLoad; show reports the show, and
// the viewer's click, close and reward come through click() and close(watched) on the ad on screen (showing).
// Once the mediation core is on, a placement its config names as a rit loads through the core (AdLoadController),
// and the ad handed back shows the network ad the core picked; the core's Pangle adapter loads its slot here.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.loader.RequestFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PAGRewardedAd {
    public static boolean failLoad;
    /** The ad on screen, from show to close. */
    public static PAGRewardedAd showing;

    private final String requestId = UUID.randomUUID().toString();
    /** The network placement this ad was loaded for. */
    public String placementId;
    private PAGRewardedAdInteractionListener listener;
    /** The network ad the mediation core picked, when the placement is one of its rits. */
    private PAGMRewardAd mediated;

    public static void loadAd(String placementId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        ConfigParser config = SdkSettingsManager.getSwitchSettings().getBoolean("is_new_mediation", false)
                ? SdkInitManager.getInstance().getConfig() : null;
        if (config != null && config.getRitConfig(placementId) != null) {
            AdLoadController controller = AdLoadController.create(RequestFactory.createAdType(7), new AdRequest2(null, placementId, 7));
            controller.loadAd(new AdLoadController.LoadListener() {
                @Override
                public void onSuccess() {
                    PAGRewardedAd ad = new PAGRewardedAd();
                    ad.mediated = (PAGMRewardAd) controller.popBestAd().getAd();
                    listener.onAdLoaded(ad);
                }

                @Override
                public void onFailure(AdError2 error) {
                    listener.onError(error.getCode(), error.getMessage());
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onError(20001, "no fill");
            } else {
                PAGRewardedAd ad = new PAGRewardedAd();
                ad.placementId = placementId;
                listener.onAdLoaded(ad);
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (mediated != null) {
            mediated.pagmRewardAdCallback = new PAGMRewardAdCallback() {
                @Override
                public void onAdShowed() { listener.onAdShowed(); }

                @Override
                public void onAdClicked() { listener.onAdClicked(); }

                @Override
                public void onAdDismissed() { listener.onAdDismissed(); }

                @Override
                public void onUserEarnedReward(PAGMRewardItem item) {
                    listener.onUserEarnedReward(new PAGRewardItem(item.getRewardAmount(), item.getRewardName()));
                }
            };
            mediated.showAd(activity, null);
            return;
        }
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
