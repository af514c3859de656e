/*
 * Connects the mediation layer to the Vungle SDK. initialize checks the app id and context,
 * applies privacy settings and starts VungleAds behind a static atomic flag; the load methods read
 * the sub ad type from server parameters to pick an ad class and call its loadAd; getBiddingToken
 * asks the initialized SDK for a token. Failures reach the callbacks as PAGMErrorModel values
 * built by VungleAdapterUtils.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleAppOpenInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleNativeBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleInterstitialRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad.VungleRewardAd;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleWrapperFramework;

import java.util.concurrent.atomic.AtomicBoolean;

public class VungleMediationAdapter extends PAGMAdapter {

    /**
     * SDK version reported as a fixed string, separate from the adapter version in BuildConfig.
     */
    @Override
    public String getSDKVersionInfo() {
        return "7.5.1";
    }

    @Override
    public String getAdapterVersion() {
        return BuildConfig.ADAPTER_VERSION;
    }

    /**
     * Static, so shared by every adapter instance; it turns true when an initialization starts and
     * back to false on any failure so a later call can try again.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();


    /**
     * Only the caller that flips the flag from false to true runs the setup. Later callers get
     * success at once if the SDK reports initialized; one arriving while setup is still running,
     * before VungleAds reports initialized, gets no callback from this method.
     */
    @Override
    public void initialize(final PAGMInitConfiguration configuration, final PAGMInitializationCompleteCallback initializationCompleteCallback) {
        if (initialized.compareAndSet(false, true)) {
            Bundle credentials = configuration.getServerParameters();
            final String appId = credentials.getString(VungleAdapterUtils.KEY_APP_ID);
            Context context = configuration.getContext();
            // Resetting the flag before reporting the failure lets a later call with a valid app
            // id retry.
            if (TextUtils.isEmpty(appId)) {
                initialized.set(false);
                initializationCompleteCallback.onInitializationFailed(VungleAdapterUtils.getAdapterError(VungleAdapterUtils.ERROR_INVALID_APP_ID));
                return;
            }
            if (context == null) {
                initialized.set(false);
                initializationCompleteCallback.onInitializationFailed(VungleAdapterUtils.getAdapterError(VungleAdapterUtils.ERROR_INVALID_CONTEXT));
                return;
            }
            // Privacy settings are applied before VungleAds.init. setPAConsent runs second, so a
            // paConsent of 0 or 1 replaces the CCPA status set from doNotSell.
            VungleAdapterUtils.updatePrivacyStatus(context, configuration.getDoNotSell(), configuration.getChildDirected(), configuration.getGdprConsent());
            VungleAdapterUtils.setPAConsent(configuration.getPaConsent());
            VungleAds.setIntegrationName(VungleWrapperFramework.vunglehbs, "36");
            VungleAds.init(context, appId, new InitializationListener() {
                @Override
                public void onSuccess() {
                    initializationCompleteCallback.onInitializationSucceeded();
                }

                @Override
                public void onError(VungleError error) {
                    // Clears the flag on SDK failure too, so the next initialize call starts setup
                    // over instead of falling into the else branch.
                    initialized.set(false);
                    initializationCompleteCallback.onInitializationFailed(VungleAdapterUtils.getAdnError(error));
                }
            });
        } else if (VungleAds.isInitialized()) {
            initializationCompleteCallback.onInitializationSucceeded();
        }

    }

    /**
     * Returns the same four fixed sizes whatever the context.
     */
    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        return VungleAdapterUtils.getBannerSizeCollection();
    }

    @Override
    public void loadAppOpenAd(final PAGMAppOpenAdConfiguration configuration, PAGMAdLoadCallback<PAGMAppOpenAd> callBack) {
        // Bundle.getInt returns 0 for a missing key, so only 15 selects
        // VungleAppOpenInterstitialAd and everything else, including a missing key, selects
        // VungleAppOpenAd.
        int type = configuration.getServerParameters().getInt(VungleAdapterUtils.KEY_SUB_AD_TYPE);
        if (type == 15) {
            VungleAppOpenInterstitialAd appOpenAd = new VungleAppOpenInterstitialAd(configuration, callBack);
            appOpenAd.loadAd();
        } else {
            VungleAppOpenAd appOpenAd = new VungleAppOpenAd(configuration, callBack);
            appOpenAd.loadAd();
        }

    }

    @Override
    public void loadRewardAd(final PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callBack) {
        // Reward requests always go to VungleRewardAd, with no sub ad type check.
        VungleRewardAd rewardAd = new VungleRewardAd(configuration, callBack);
        rewardAd.loadAd();
    }

    @Override
    public void loadNativeAd(PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        new VungleNativeAd(configuration, callback).loadAd();
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        // Same routing rule: 17 selects VungleInterstitialRewardAd, and any other value, or 0 for
        // a missing key, selects VungleInterstitialAd.
        int type = configuration.getServerParameters().getInt(VungleAdapterUtils.KEY_SUB_AD_TYPE);
        if (type == 17) {
            new VungleInterstitialRewardAd(configuration, callback).loadAd();
        } else {
            new VungleInterstitialAd(configuration, callback).loadAd();
        }
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callBack) {
        // sub ad type 4: native ad laid out as a banner
        if (configuration.getServerParameters().getInt(VungleAdapterUtils.KEY_SUB_AD_TYPE, 3) == 4) {
            new VungleNativeBannerAd(configuration, callBack).loadAd();
        } else {
            new VungleBannerAd(configuration, callBack).loadAd();
        }
    }

    /**
     * Fails with error 111 when the SDK is not initialized and with 110 when the token is null or
     * empty; otherwise passes the token to onSuccess.
     */
    @Override
    public void getBiddingToken(PAGMRtbConfiguration rtbConfiguration, PAGMRtbCallback callBack) {
        if (!VungleAds.isInitialized()) {
            callBack.onFailure(VungleAdapterUtils.getAdapterError(VungleAdapterUtils.ERROR_SDK_NOT_INITIALIZED));
            return;
        }

        String token = VungleAds.getBiddingToken(rtbConfiguration.getContext());
        if (TextUtils.isEmpty(token)) {
            callBack.onFailure(VungleAdapterUtils.getAdapterError(VungleAdapterUtils.ERROR_RETURN_INVALID_BIDDING_TOKEN));
            return;
        }
        callBack.onSuccess(token);
    }
}
