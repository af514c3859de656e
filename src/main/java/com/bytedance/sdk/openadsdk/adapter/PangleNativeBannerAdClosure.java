/*
 * Receives the native load result for one PangleNativeBannerAd. On success it binds the ad, sets
 * the CPM and then reports success to the load callback. On error it hands the code, message and
 * that callback to PPOPO_2.P999P.
 */
package com.bytedance.sdk.openadsdk.adapter;

import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;

class PangleNativeBannerAdClosure implements PAGNativeAdLoadListener {
    final PangleNativeBannerAd nativeBannerAd;

    public PangleNativeBannerAdClosure(PangleNativeBannerAd nativeBannerAd) {
        super();
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onAdLoaded(PAGNativeAd ad) {
        // Binding comes before success is reported, so the banner info exists when a view is
        // requested.
        PangleNativeBannerAd.setNativeAd(nativeBannerAd, ad);
        PangleAdapterUtil.setCpmAfterAdLoaded(ad, nativeBannerAd, PangleNativeBannerAd.getConfiguration(nativeBannerAd));
        PangleNativeBannerAd.getLoadCallback(nativeBannerAd).onSuccess(nativeBannerAd);
    }

    @Override
    public void onError(int code, String message) {
        PPOPO_2.P999P(code, message, PangleNativeBannerAd.getLoadCallback(nativeBannerAd));
    }
}
