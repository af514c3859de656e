/*
 * Holds the AdMob RewardedInterstitialAd behind the reward wrapper and drives its load and show.
 * loadAd delegates to AMLoadRewardInterstitial with this object. mRewardedInterstitialAd is public
 * and not assigned here, so it must be set before showAd, which uses it directly.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.velnenor.adapter.load.AMLoadRewardInterstitial;

public class AdMobRewardedInterstitialAdImpl {
    public RewardedInterstitialAd mRewardedInterstitialAd;
    final AdMobRewardedInterstitialAd outerAd;
    private final PAGMRewardAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMRewardAd> callback;

    public AdMobRewardedInterstitialAdImpl(AdMobRewardedInterstitialAd outerAd, PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> pagmRewardAdLoadCallback) {
        this.outerAd = outerAd;
        this.configuration = configuration;
        this.callback = pagmRewardAdLoadCallback;
    }

    public void loadAd() {
        new AMLoadRewardInterstitial(this, configuration, callback).run();
    }

    public void showAd(Activity activity) {
        // All three listeners are set before show() so no event during display is missed; they
        // reach the wrapper's callback through this object's outerAd.
        mRewardedInterstitialAd.setFullScreenContentCallback(new AdMobRewardedInterstitialAdImplClosure(this));
        mRewardedInterstitialAd.setOnPaidEventListener(new AdMobRewardedInterstitialAdImplClosure2(this));
        mRewardedInterstitialAd.show(activity, new AdMobRewardedInterstitialAdImplClosure3(this));
    }


    public AdMobRewardedInterstitialAd getOuterAd() {
        return outerAd;
    }

    public String getReqId() {
        // Returns null until an ad has been set.
        if (mRewardedInterstitialAd != null) {
            return mRewardedInterstitialAd.getResponseInfo().getResponseId();
        }
        return null;
    }
}
