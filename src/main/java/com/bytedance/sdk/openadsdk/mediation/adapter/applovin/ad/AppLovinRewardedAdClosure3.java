/*
 * Display listener for showAd that forwards the shown and hidden events to the rewarded ad's
 * reward callback, and does nothing when that callback is null.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

class AppLovinRewardedAdClosure3 implements AppLovinAdDisplayListener {

    final AppLovinRewardedAd rewardedAd;

    public AppLovinRewardedAdClosure3(AppLovinRewardedAd appLovinRewardedAd) {
        this.rewardedAd = appLovinRewardedAd;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        PAGMAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            callback.onAdShowed();
            // Revenue is reported on each show with a null value, since no revenue is read from
            // the AppLovin ad.
            this.rewardedAd.pagmRewardAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        PAGMAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
