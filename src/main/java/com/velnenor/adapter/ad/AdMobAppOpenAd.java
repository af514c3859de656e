/*
 * App-open wrapper handed to the framework. Its constructor picks one of two AdMob-backed
 * implementations by sub_ad_type, and load, show, extra info and request ID all forward to that
 * implementation. The implementations report show events through this object's callback.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;

import java.util.Map;

/**
 * AdMob 开屏广告实现类
 * <p>
 * <p>
 * 继承自 PAGMAppOpenAd，根据不同的子类型创建对应的广告实现。
 * 支持两种开屏广告类型：
 * - 标准开屏广告 (AdMobAppOpenAdImpl)
 * - 插屏广告作为开屏广告 (AdMobAppOpenInterstitialAdImpl)
 */
public class AdMobAppOpenAd extends PAGMAppOpenAd {



    /** 实际的广告实现类 */
    private final AdMobInterstitialBase adImpl;

    /**
     * 构造函数
     * <p>
     * 根据子广告类型选择对应的实现类。
     * @param configuration 开屏广告配置（包含 sub_ad_type 参数）
     * @param callback 加载回调，成功时返回 PAGMAppOpenAd
     */
    public AdMobAppOpenAd(PAGMAppOpenAdConfiguration configuration,
                          PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        // 获取子广告类型
        final int subAdType = configuration.getServerParameters().getInt("sub_ad_type");

        // Only 15 selects the interstitial-backed implementation. Any other value, for example 0,
        // falls through to the standard app-open implementation.
        if (subAdType == 15) {
            // 插屏广告作为开屏广告
            adImpl = new AdMobAppOpenInterstitialAdImpl(this, configuration, callback);
        } else {
            // 标准开屏广告
            adImpl = new AdMobAppOpenAdImpl(this, configuration, callback);
        }
    }

    /**
     * Must be called after construction to start loading; the load outcome goes to the callback
     * given to the constructor.
     */
    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extra) {
        // The extra map from the framework is not passed on; only the activity reaches the
        // implementation.
        adImpl.showAd(activity);
    }
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return adImpl.getMediaExtraInfo();
    }

    @Override
    public String getReqId() {
        return adImpl.getReqId();
    }

}
