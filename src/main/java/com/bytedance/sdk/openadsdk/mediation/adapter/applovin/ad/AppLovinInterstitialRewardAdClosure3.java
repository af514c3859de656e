/*
 * Forwards display events of an AppLovinInterstitialRewardAd to its PAGM interstitial callback. A
 * display reports a show followed by a null revenue report, and hiding reports a dismissal. Each
 * event is dropped while no callback is attached, and showAd creates a new instance for each show.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AppLovinInterstitialRewardAdClosure3 implements AppLovinAdDisplayListener {
    final AppLovinInterstitialRewardAd rewardAd;

    public AppLovinInterstitialRewardAdClosure3(AppLovinInterstitialRewardAd bridgeAppLovinInterstitialRewardAdAdapter) {
        this.rewardAd = bridgeAppLovinInterstitialRewardAdAdapter;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        if (rewardAd.pagmInterstitialAdCallback != null) {
            rewardAd.pagmInterstitialAdCallback.onAdShowed();
            rewardAd.pagmInterstitialAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        if (rewardAd.pagmInterstitialAdCallback != null) {
            rewardAd.pagmInterstitialAdCallback.onAdDismissed();
        }
    }

}
