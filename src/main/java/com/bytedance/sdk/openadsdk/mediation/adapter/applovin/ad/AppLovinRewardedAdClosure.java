/*
 * Load listener passed to preload. On success it stores the AppLovin ad in the rewarded ad and
 * reports that ad to the load callback. On failure it converts AppLovin's integer error code
 * through AppLovinUtils.getAdError and reports that error instead.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinUtils;

class AppLovinRewardedAdClosure implements AppLovinAdLoadListener {

    final AppLovinRewardedAd rewardedAd;

    public AppLovinRewardedAdClosure(AppLovinRewardedAd appLovinRewardedAd) {
        this.rewardedAd = appLovinRewardedAd;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        AppLovinRewardedAd.access$002(rewardedAd, appLovinAd);
        this.rewardedAd.mCallback.onSuccess(this.rewardedAd);
    }

    @Override
    public void failedToReceiveAd(int error) {
        this.rewardedAd.mCallback.onFailure(AppLovinUtils.getAdError(error));
    }
}
