package com.velnenor.adapter.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;

import java.util.Map;

/**
 * AdMob 横幅广告实现类
 * <p>
 * 继承自 PAGMBannerAd，由 AdMobBannerAdImpl 提供广告视图和信息。
 * 支持获取广告视图和媒体额外信息。
 */
public class AdMobBannerAd extends PAGMBannerAd {

    /** 实际的广告实现类 */
    private final AdMobBannerAdImpl adImpl;

    /**
     * 构造函数
     *
     * @param configuration 横幅广告配置
     * @param callback      加载回调，成功时返回 PAGMBannerAd
     */
    public AdMobBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        adImpl = new AdMobBannerAdImpl(this, configuration, callback);
    }

    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public View getBannerView() {
        // 返回广告视图（AdView）
        return adImpl.getBannerView();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // 返回媒体额外信息（包含 AdMob AdView 和广告类型）
        return adImpl.getMediaExtraInfo();
    }

    @Override
    public String getReqId() {
        // 返回请求 ID
        return adImpl.getReqId();
    }

}
