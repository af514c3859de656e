/*
 * Adapter entry point that connects the Google Mobile Ads SDK (AdMob) to the PAGM mediation
 * framework. initialize starts AdMob once per process on the framework's thread executor and
 * reports the outcome through its callback. Each load request creates an AdMob wrapper for the
 * requested format and starts its load, passing on the framework's load callback. Banner loads go
 * to the executor through MyAdManagerClosure2; every other load starts on the calling thread.
 * Reward and banner requests pick their wrapper from the sub_ad_type server parameter, and version
 * and banner-size queries are passed to MobileAds and AdMobUtils.
 */
package com.velnenor.adapter;

import com.velnenor.adapter.ad.AdMobInterstitialAd;
import com.velnenor.adapter.ad.AdMobNativeAd;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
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
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velnenor.adapter.ad.AdMobAppOpenAd;
import com.velnenor.adapter.ad.AdMobRewardedAd;
import com.velnenor.adapter.ad.AdMobRewardedInterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class MyAdManager extends PAGMAdapter {

    public static final String NATIVE_AD_VIEW = "NativeAdView";

    /**
     * Static, so one flag covers every adapter instance in the process. It is set before AdMob has
     * finished starting, so any later call, including one after a failed start, returns without
     * touching its callback.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * 初始化adapter SDK
     *
     * @param configuration 初始化配置
     * @param callback      初始化回调
     */
    @Override
    public void initialize(@NonNull final PAGMInitConfiguration configuration, @NonNull final PAGMInitializationCompleteCallback callback) {
        // compareAndSet lets exactly one caller switch false to true, even when several call at
        // the same time. Only that caller schedules the SDK start.
        if (initialized.compareAndSet(false, true)) {
            // Starts AdMob on the framework executor rather than the caller's thread, so the
            // callback arrives from that executor or from AdMob's completion listener.
            PAGMUtils.getThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Success is reported as soon as AdMob calls back. The per-adapter states
                        // in InitializationStatus are not examined.
                        MobileAds.initialize(configuration.getContext(), new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                                callback.onInitializationSucceeded();
                            }
                        });
                    } catch (Throwable e) {
                        // Catches any Throwable thrown while starting, including Errors, and
                        // reports it to the framework with code 104. The message combines the
                        // fixed prefix with the throwable through PPOPO_2.POPP.
                        final PAGMErrorModel errorModel = new PAGMErrorModel(104, PPOPO_2.POPP(new StringBuilder("Failed to init ADN, internal error: "), e));
                        callback.onInitializationFailed(errorModel);
                        // Logging runs only after the failure callback has returned.
                        PAGMLog.e("AMInit", "init admob fail", e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * 开屏加载
     *
     * @param adConfiguration 开屏配置
     * @param callback        加载回调，成功返回 PAGMAppOpenAd，失败返回错误信息
     */
    @Override
    public void loadAppOpenAd(@NonNull final PAGMAppOpenAdConfiguration adConfiguration, @NonNull final PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        // The wrapper chooses its app-open implementation from sub_ad_type in its constructor. The
        // load then starts synchronously on this thread, and the result arrives through callback.
        new AdMobAppOpenAd(adConfiguration, callback).loadAd();
    }

    /**
     * Banner 广告加载
     *
     * @param adConfiguration banner 广告配置
     * @param callback        加载回调，成功返回 PAGMBannerAd，失败返回错误信息
     */
    @Override
    public void loadBannerAd(@NonNull final PAGMBannerAdConfiguration adConfiguration, @NonNull final PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // Loading is handed to the executor, so the sub_ad_type lookup and the banner load both
        // run off the calling thread.
        PAGMUtils.getThreadExecutor().submit(new MyAdManagerClosure2(this, adConfiguration, callback));
    }

    /**
     * 信息流加载
     *
     * @param adConfiguration 信息流配置
     * @param callback        加载回调，成功返回 PAGMNativeAd，失败返回错误信息
     */
    @Override
    public void loadNativeAd(@NonNull PAGMNativeAdConfiguration adConfiguration, @NonNull PAGMAdLoadCallback<PAGMNativeAd> callback) {
        // The native wrapper is built and its load started on the calling thread. Success or
        // failure is reported through callback.
        new AdMobNativeAd(adConfiguration, callback).loadAd();
    }

    /**
     * 插屏加载
     *
     * @param adConfiguration 插屏配置
     * @param callback        加载回调，成功返回 PAGMInterstitialAd，失败返回错误信息
     */
    @Override
    public void loadInterstitialAd(@NonNull PAGMInterstitialAdConfiguration adConfiguration, @NonNull PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        // AdMobInterstitialAd picks a standard or reward-style implementation from sub_ad_type
        // before loading.
        new AdMobInterstitialAd(adConfiguration, callback).loadAd();
    }

    /**
     * 激励视频加载
     *
     * @param adConfiguration 激励视频配置
     * @param callback        加载回调，成功返回 PAGMRewardAd，失败返回错误信息
     */
    @Override
    public void loadRewardAd(@NonNull PAGMRewardAdConfiguration adConfiguration, @NonNull PAGMAdLoadCallback<PAGMRewardAd> callback) {
        // The value defaults to 9 when the key is absent, and only 10 selects the
        // rewarded-interstitial wrapper. For example, a missing key gives 9, which goes to
        // AdMobRewardedAd.
        final int subAdType = adConfiguration.getServerParameters().getInt("sub_ad_type", 9);
        if (subAdType == 10) {
            // 广告加载
            new AdMobRewardedInterstitialAd(adConfiguration, callback).loadAd();
        } else {
            // 广告加载
            new AdMobRewardedAd(adConfiguration, callback).loadAd();
        }
    }

    /**
     * 获取 SDK 版本
     *
     * @return SDK 版本
     */
    @Override
    public String getSDKVersionInfo() {
        // 返回 AdMob SDK 版本
        return MobileAds.getVersion().toString();
    }

    /**
     * 获取adapter 版本
     *
     * @return adapter 版本
     */
    @Override
    public String getAdapterVersion() {
        // Fixed string returned as is, independent of the AdMob SDK version that getSDKVersionInfo
        // reports.
        return "24.5.0.1";
    }

    // 返回支持的 bannerSize 集合
    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        // Banner sizes the framework may request are computed by AdMobUtils for the given context.
        return AdMobUtils.getBannerSizeCollections(context);
    }

}
