/*
 * Forwards AdMob full-screen events of the interstitial-backed app-open ad to the outer
 * AdMobAppOpenAd's framework callback, skipping each event when that callback is null. Unlike the
 * standard app-open listener, failures are not logged here.
 */
package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobAppOpenInterstitialAdImplClosure extends FullScreenContentCallback {
    final AdMobAppOpenInterstitialAdImpl impl;

    public AdMobAppOpenInterstitialAdImplClosure(AdMobAppOpenInterstitialAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAdClicked() {
        if(impl.outerAd.pagmAppOpenAdCallback != null) {
            impl.outerAd.pagmAppOpenAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (impl.outerAd.pagmAppOpenAdCallback != null) {
            impl.outerAd.pagmAppOpenAdCallback.onAdDismissed();
        }
        // Clearing the field after dismissal stops the ad from being shown again and makes the
        // query methods return empty results.
        impl.mInterstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (impl.outerAd.pagmAppOpenAdCallback != null) {
            impl.outerAd.pagmAppOpenAdCallback.onAdShowFailed(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
        }
    }

    @Override
    public void onAdImpression() {
        // The framework learns of the show from the impression, and the paid-event listener may
        // report it again.
        if (impl.outerAd.pagmAppOpenAdCallback != null) {
            impl.outerAd.pagmAppOpenAdCallback.onAdShowed();
        }
    }
}
