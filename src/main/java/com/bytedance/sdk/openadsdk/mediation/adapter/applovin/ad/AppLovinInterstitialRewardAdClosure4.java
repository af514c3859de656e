/*
 * Forwards clicks on a shown AppLovinInterstitialRewardAd to its PAGM interstitial callback as
 * onAdClicked and ignores them while that callback is null; showAd creates a new instance each
 * time it runs.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinInterstitialRewardAdClosure4 implements AppLovinAdClickListener {

    final AppLovinInterstitialRewardAd rewardAd;

    public AppLovinInterstitialRewardAdClosure4(AppLovinInterstitialRewardAd bridgeAppLovinInterstitialRewardAdAdapter) {
        this.rewardAd = bridgeAppLovinInterstitialRewardAdAdapter;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        if (rewardAd.pagmInterstitialAdCallback != null) {
            rewardAd.pagmInterstitialAdCallback.onAdClicked();
        }
    }
}
