package com.bytedance.sdk.openadsdk.adapter;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.core.MediationManager;

/**
 * The Pangle network's adapter, created by the mediation core under the name AdapterRegistry gives "pangle". Pangle is
 * the host SDK and is started by the app, so its init succeeds at once; reward and banner loads go through PangleRewardAd
 * and PangleNativeBannerAd.
 */
public class PangleMediationAdapter extends PAGMAdapter {

    @Override
    public void initialize(PAGMInitConfiguration configuration, PAGMInitializationCompleteCallback callback) {
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        new PangleRewardAd(configuration, callback).loadAd();
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        new PangleNativeBannerAd(configuration, callback).loadAd();
    }

    @Override
    public String getSDKVersionInfo() {
        return MediationManager.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return MediationManager.getVersion();
    }
}
