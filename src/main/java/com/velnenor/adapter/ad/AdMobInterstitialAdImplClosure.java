/*
 * Forwards the interstitial's full-screen lifecycle events to the outer ad's
 * pagmInterstitialAdCallback and skips each event while that callback is null. The callback is
 * read through impl when each event fires, so a callback set after showAd still gets the later
 * events.
 */
package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * 管理SDK事件的监听器
 */
class AdMobInterstitialAdImplClosure extends FullScreenContentCallback {
    final AdMobInterstitialAdImpl impl;

    public AdMobInterstitialAdImplClosure(AdMobInterstitialAdImpl adImpl) {
        this.impl = adImpl;
    }

    /**
     * Called when ad is dismissed when fullscreen content is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        if (impl.outerAd.pagmInterstitialAdCallback != null) {
            impl.outerAd.pagmInterstitialAdCallback.onAdDismissed();
        }
        // The field is cleared after the callback runs, so getReqId and getMediaExtraInfo stop
        // reporting the dismissed ad.
        impl.mInterstitialAd = null;
    }

    /**
     * Called when ad fails to show
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (impl.outerAd.pagmInterstitialAdCallback != null) {
            // AdMob's error code and message are copied unchanged into the mediation error model.
            impl.outerAd.pagmInterstitialAdCallback.onAdShowFailed(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
        }
    }

    /**
     * Called when ad is shows
     */
    @Override
    public void onAdImpression() {
        if (impl.outerAd.pagmInterstitialAdCallback != null) {
            // The impression is reported as onAdShowed. The paid-event listener calls onAdShowed
            // as well.
            impl.outerAd.pagmInterstitialAdCallback.onAdShowed();
        }
    }

    /**
     * Called when ad is clicked
     */
    @Override
    public void onAdClicked() {
        if (impl.outerAd.pagmInterstitialAdCallback != null) {
            impl.outerAd.pagmInterstitialAdCallback.onAdClicked();
        }
    }

}
