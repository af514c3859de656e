/*
 * Holds the AdMob RewardedAd behind the reward wrapper and runs its load and show. loadAd
 * delegates to AMLoadReward with this object. admobRewardedAd is public and not assigned here, so
 * it has to be set before showAd, which uses it directly. Showing attaches three listeners that
 * report back through outerAd.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;
import android.util.ArrayMap;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadReward;

public class AdMobRewardedAdImpl {
    private final static String TAG = "AdMobRewardedAd";
    public RewardedAd admobRewardedAd;
    final AdMobRewardedAd outerAd;
    private final PAGMRewardAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMRewardAd> callback;

    public AdMobRewardedAdImpl(AdMobRewardedAd outerAd, PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> pagmRewardAdLoadCallback) {
        this.outerAd = outerAd;
        this.configuration = configuration;
        this.callback = pagmRewardAdLoadCallback;
    }

    public void loadAd() {
        new AMLoadReward(this, configuration, callback).run();
    }

    /**
     * Listeners are attached before show() so events raised during display reach them; each one
     * keeps this object to reach the wrapper's callback.
     */
    public void showAd(Activity activityContext) {
        admobRewardedAd.setFullScreenContentCallback(new AdMobRewardedAdImplClosure(this));
        admobRewardedAd.setOnPaidEventListener(new AdMobRewardedAdImplClosure2(this));
        admobRewardedAd.show(activityContext, new AdMobRewardedAdImplClosure3(this));
    }


    public Map<String, Object> getMediaExtraInfo() {
        ArrayMap<String, Object> extraInfo = new ArrayMap<>();
        // The map is empty while no ad is set; otherwise it holds the ad itself plus a fixed
        // ad_type of 7.
        if (admobRewardedAd != null) {
            extraInfo.put("admob_ad", admobRewardedAd);
            extraInfo.put("ad_type", 7);
        }
        return extraInfo;
    }

    public AdMobRewardedAd getOuterAd() {
        return outerAd;
    }

    public String getReqId() {
        if (admobRewardedAd != null) {
            return admobRewardedAd.getResponseInfo().getResponseId();
        }
        return null;
    }
}
