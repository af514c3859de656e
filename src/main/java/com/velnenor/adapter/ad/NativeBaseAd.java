/*
 * Starts an AdMob native ad request for any PAGM ad format, where T is the ad type the load
 * callback expects. loadAd reads the ad unit id from the server parameters and fails at once
 * through the callback when the id is empty. Otherwise it sends a request built by AdMobUtils,
 * with one listener receiving both the loaded ad and its lifecycle events.
 */
package com.velnenor.adapter.ad;

import com.velnenor.adapter.AdMobUtils;
import com.google.android.gms.ads.AdLoader;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import android.text.TextUtils;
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
        String adUnitId = mConfiguration.getServerParameters().getString("adn_slot_id");
        // A null or empty id ends here with error 101, and no request is made.
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onFailure(new PAGMErrorModel(101, "Failed to load native ad from AdMob. Missing or invalid adUnitId."));
            return;
        }
        // The same listener object goes to forNativeAd and to withAdListener, so one instance sees
        // the loaded ad and its later events.
        new AdLoader.Builder(mConfiguration.getContext(), adUnitId).forNativeAd(adViewListener).withAdListener(adViewListener)
                .build().loadAd(AdMobUtils.createAdRequest(mConfiguration));
    }

    /**
     * Every handler has an empty body, so an instance used as is ignores all events; behaviour
     * comes only from overriding the needed methods.
     */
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
