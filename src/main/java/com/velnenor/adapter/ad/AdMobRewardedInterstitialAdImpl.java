package com.velnenor.adapter.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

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

    }

    public void showAd(Activity activity) {

    }


    public AdMobRewardedInterstitialAd getOuterAd() {
        return outerAd;
    }

    public String getReqId() {
        if (mRewardedInterstitialAd != null) {
            return mRewardedInterstitialAd.getResponseInfo().getResponseId();
        }
        return null;
    }
}
