/*
 * Interstitial wrapper handed to the framework. Its constructor picks one of three AdMob-backed
 * implementations by sub_ad_type. Load, show, extra info and request ID then forward to the chosen
 * implementation through the shared AdMobInterstitialBase interface.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;

import java.util.Map;

/**
 * AdMob 插屏广告实现类
 * <p>
 * 继承自 PAGMInterstitialAd，根据不同的子类型创建对应的广告实现。
 * 支持三种插屏广告类型：
 * - 标准插屏广告 (AdMobInterstitialAdImpl)
 * - 插屏激励视频广告 (AdMobInterstitialRewardAdImpl)
 * - 插屏激励插屏广告 (AdMobInterstitialRewardInterstitialAdImpl)
 */
public class AdMobInterstitialAd extends PAGMInterstitialAd {

    /** 实际的广告实现类 */
    private final AdMobInterstitialBase adImpl;

    /**
     * 构造函数
     * <p>
     * 根据子广告类型选择对应的实现类。
     *
     * @param configuration 插屏广告配置（包含 sub_ad_type 参数）
     * @param callback      加载回调，成功时返回 PAGMInterstitialAd
     */
    public AdMobInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        // 获取子广告类型
        final int subAdType = configuration.getServerParameters().getInt("sub_ad_type", 16);

        // The value defaults to 16 when the key is absent. Only 17 and 18 select the reward-style
        // implementations, and any other value, for example 16 or 3, gives the standard
        // interstitial.
        if (subAdType == 17) {
            // 插屏激励视频广告
            adImpl = new AdMobInterstitialRewardAdImpl(this, configuration, callback);
        } else if (subAdType == 18) {
            // 插屏激励插屏广告
            adImpl = new AdMobInterstitialRewardInterstitialAdImpl(this, configuration, callback);
        } else {
            // 标准插屏广告（包括未指定 sub_ad_type 的情况）
            adImpl = new AdMobInterstitialAdImpl(this, configuration, callback);
        }
    }

    /**
     * Call after construction to start loading; the chosen implementation reports the result
     * through the constructor's callback.
     */
    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extra) {
        // Only the activity is forwarded; the framework's extra map is dropped.
        adImpl.showAd(activity);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // 返回媒体额外信息（由子类实现决定内容）
        return adImpl.getMediaExtraInfo();
    }

    @Override
    public String getReqId() {
        // 返回请求 ID
        return adImpl.getReqId();
    }

}
