/*
 * Bridges the mediation core's adapter calls to InMobi. initialize reports success at once without
 * calling the InMobi SDK. Each load method makes a new per-format ad object from the configuration
 * and callback and starts its load, and native ads are supported alongside reward, interstitial
 * and banner. Banner sizes come from InmobiAdapterUtils. Banner requests pick either a regular
 * banner or a native ad laid out as a banner, based on the server's sub ad type.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad.InmobiBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad.InmobiInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad.InmobiNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad.InmobiNativeBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad.InmobiRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;

/**
 * The InMobi network's adapter, created by the mediation core under the name AdapterRegistry gives "inmobi". The InMobi
 * ads in this build (stubs/) need no SDK start, so its init succeeds at once.
 */
public class InmobiMediationAdapter extends PAGMAdapter {

    // the InMobi SDK in this build is the stand-in of stubs/, which has no version
    @Override
    public String getSDKVersionInfo() {
        return "";
    }

    @Override
    public String getAdapterVersion() {
        return "";
    }

    @Override
    public void initialize(PAGMInitConfiguration configuration, PAGMInitializationCompleteCallback callback) {
        // The configuration is not read, so no consent value is passed on to InMobi.
        callback.onInitializationSucceeded();
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        // The same three fixed sizes on each call: 320x50, 300x250 and 728x90.
        return InmobiAdapterUtils.getBannerSizeCollections();
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        // Each request gets its own ad object, and nothing is kept on the adapter, so separate
        // loads share no state here.
        new InmobiRewardAd(configuration, callback).loadAd();
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        new InmobiInterstitialAd(configuration, callback).loadAd();
    }

    @Override
    public void loadNativeAd(PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        // Native loads follow the same per-request pattern as the other formats.
        new InmobiNativeAd(configuration, callback).loadAd();
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // sub ad type 4: a native ad laid out as a banner
        if (configuration.getServerParameters().getInt("sub_ad_type", 3) == 4) {
            // A missing sub_ad_type defaults to 3 and so takes the banner path below. Only 4 picks
            // the native banner.
            new InmobiNativeBannerAd(configuration, callback).loadAd();
        } else {
            // For example, sub_ad_type 3, or no sub_ad_type at all, lands here.
            new InmobiBannerAd(configuration, callback).loadAd();
        }
    }
}
