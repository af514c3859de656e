package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeBaseAd<T> {
    private final PAGMAdConfiguration mConfiguration;

    public NativeBaseAd(PAGMAdConfiguration mConfiguration) {
        this.mConfiguration = mConfiguration;
    }

    public void loadAd(PAGMAdLoadCallback<T> callback, NativeAdViewListener adViewListener) {

    }

    public static class NativeAdViewListener extends AdListener implements NativeAd.OnNativeAdLoadedListener {

        @Override
        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Called when an ad request failed.
        }

        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
        }

        @Override
        public void onAdOpened() {
            // Called when an ad opens an overlay that covers the screen.
        }
    }
}
