/*
 * Bridges the mediation core's adapter calls to AppLovin. initialize applies the consent flag,
 * obtains the AppLovin SDK instance and reports success at once. Each load call creates a new
 * per-format ad object from the configuration and callback and starts its load. Banner sizes come
 * from AppLovinUtils, and interstitial loads choose between two ad classes by the server's sub ad
 * type.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad.AppLovinBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad.AppLovinInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad.AppLovinInterstitialRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad.AppLovinRewardedAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;

/** The AppLovin network's adapter, created by the mediation core under the name AdapterRegistry gives "applovin". */
public class AppLovinMediationAdapter extends PAGMAdapter {

    // the AppLovin SDK in this build is the stand-in of stubs/, which has no version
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
        // Consent is applied before the SDK instance is fetched. A consent of -1 leaves AppLovin's
        // setting untouched.
        AppLovinUtils.setPAConsent(configuration.getPaConsent(), configuration.getContext());
        AppLovinSdk.getInstance(configuration.getContext());
        // Success is reported synchronously, with no check on the instance fetched above.
        callback.onInitializationSucceeded();
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        return AppLovinUtils.getBannerSizeCollections();
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        // Each request gets its own ad object and the adapter keeps no reference to it, so the ad
        // object and the callback carry the result.
        new AppLovinRewardedAd(configuration, callback).loadAd();
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        // sub ad type 17: a rewarded ad shown as an interstitial
        if (configuration.getServerParameters().getInt("sub_ad_type") == 17) {
            // Only sub_ad_type 17 takes this path.
            new AppLovinInterstitialRewardAd(configuration, callback).loadAd();
        } else {
            // Any other sub ad type, for example 3, loads a plain interstitial.
            new AppLovinInterstitialAd(configuration, callback).loadAd();
        }
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // Banner loads follow the same pattern: a new ad object per request, with no check of the
        // requested size against the supported collection here.
        new AppLovinBannerAd(configuration, callback).loadAd();
    }
}
