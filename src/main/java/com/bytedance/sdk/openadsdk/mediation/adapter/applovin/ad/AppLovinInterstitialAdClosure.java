/*
 * Forwards an interstitial dialog's display events to the PAGM interstitial callback. A display
 * reports a show followed by a null revenue report, and hiding reports a dismissal; each event is
 * skipped while no callback is attached.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class AppLovinInterstitialAdClosure implements AppLovinAdDisplayListener {

    final AppLovinInterstitialAd interstitialAd;

    public AppLovinInterstitialAdClosure(AppLovinInterstitialAd bridgeAppLovinInterstitialAdAdapter) {
        this.interstitialAd = bridgeAppLovinInterstitialAdAdapter;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        // The displayed ad replaces the one kept from loading.
        interstitialAd.mAd = ad;
        if (interstitialAd.pagmInterstitialAdCallback != null) {
            interstitialAd.pagmInterstitialAdCallback.onAdShowed();
            interstitialAd.pagmInterstitialAdCallback.onAdReturnRevenue(null);

        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        if (interstitialAd.pagmInterstitialAdCallback != null) {
            interstitialAd.pagmInterstitialAdCallback.onAdDismissed();
        }
    }
}
