/*
 * Forwards clicks on an AppLovinInterstitialAd's dialog to its PAGM interstitial callback and does
 * nothing while that callback is null; showAd attaches a new instance each time the ad is shown.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinInterstitialAdClosure2 implements AppLovinAdClickListener {

    final AppLovinInterstitialAd interstitialAd;

    public AppLovinInterstitialAdClosure2(AppLovinInterstitialAd bridgeAppLovinInterstitialAdAdapter) {
        this.interstitialAd = bridgeAppLovinInterstitialAdAdapter;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        if (interstitialAd.pagmInterstitialAdCallback != null) {
            interstitialAd.pagmInterstitialAdCallback.onAdClicked();
        }
    }
}
