/*
 * Runnable that MyAdManager.loadBannerAd submits to the framework executor. run reads sub_ad_type
 * and starts the matching banner load on that executor thread.
 */
package com.velnenor.adapter;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.velnenor.adapter.ad.AdMobBannerAd;
import com.velnenor.adapter.ad.AdMobNativeBannerAd;

/**
 * Banner 广告加载的线程
 */
class MyAdManagerClosure2 implements Runnable {
    final MyAdManager manager;
    final PAGMBannerAdConfiguration configuration;
    final PAGMAdLoadCallback<PAGMBannerAd> callback;

    public MyAdManagerClosure2(
            MyAdManager manager,
            PAGMBannerAdConfiguration configuration,
            PAGMAdLoadCallback<PAGMBannerAd> callback
    ) {
        this.manager = manager;
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The value defaults to 3 when absent, and only 4 selects the native-template banner. For
        // example, a missing key gives 3, which loads a standard AdMobBannerAd.
        final int subAdType = configuration.getServerParameters().getInt("sub_ad_type", 3);
        if (subAdType == 4) {
            // 原生模版Banner的广告加载
            new AdMobNativeBannerAd(configuration, callback).loadAd();
        } else {
            // Banner 广告加载
            new AdMobBannerAd(configuration, callback).loadAd();
        }
    }
}
