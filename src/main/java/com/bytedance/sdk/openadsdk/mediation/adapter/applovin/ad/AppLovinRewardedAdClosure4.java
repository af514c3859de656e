/*
 * Click listener for showAd that forwards each AppLovin click to the rewarded ad's reward callback
 * as onAdClicked, and drops the click when no callback is set.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

class AppLovinRewardedAdClosure4 implements AppLovinAdClickListener {

    final AppLovinRewardedAd rewardedAd;

    public AppLovinRewardedAdClosure4(AppLovinRewardedAd appLovinRewardedAd) {
        this.rewardedAd = appLovinRewardedAd;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        PAGMAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}
