/*
 * Translates AdMob full-screen events for an app-open ad into calls on the outer AdMobAppOpenAd's
 * framework callback. Every forward is skipped when that callback is null.
 */
package com.velnenor.adapter.ad;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdMobAppOpenAdImplClosure extends FullScreenContentCallback {
    final AdMobAppOpenAdImpl impl;

    public AdMobAppOpenAdImplClosure(AdMobAppOpenAdImpl impl) {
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
        // Clearing the ad after dismissal makes later getReqId and getMediaExtraInfo calls report
        // nothing, and showAd cannot reuse the dismissed ad.
        impl.appOpenAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failure is logged even when no framework callback is set.
        PAGMLog.e("AppOpenAdManager", adError.getMessage());
        if(impl.outerAd.pagmAppOpenAdCallback != null) {
            impl.outerAd.pagmAppOpenAdCallback.onAdShowFailed(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
        }
    }

    @Override
    public void onAdImpression() {
        if (impl.outerAd.pagmAppOpenAdCallback != null) {
            // The framework's "showed" event is driven by the impression, because
            // onAdShowedFullScreenContent below forwards nothing.
            impl.outerAd.pagmAppOpenAdCallback.onAdShowed();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
