/*
 * Receives the preload result for an AppLovinInterstitialRewardAd. On success it stores the ad in
 * the reward ad through its static setter, then reports the reward ad to mCallback. On failure it
 * converts the AppLovin error code into the error passed to mCallback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinUtils;

class AppLovinInterstitialRewardAdClosure implements AppLovinAdLoadListener {

    final AppLovinInterstitialRewardAd rewardAd;

    public AppLovinInterstitialRewardAdClosure(AppLovinInterstitialRewardAd bridgeAppLovinInterstitialRewardAdAdapter) {
        this.rewardAd = bridgeAppLovinInterstitialRewardAdAdapter;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        AppLovinInterstitialRewardAd.access$002(rewardAd, ad);
        rewardAd.mCallback.onSuccess(rewardAd);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        rewardAd.mCallback.onFailure(AppLovinUtils.getAdError(errorCode));
    }

}
