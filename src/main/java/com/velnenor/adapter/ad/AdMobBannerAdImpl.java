/*
 * Standard banner implementation around an AdMob AdView, used by the banner wrapper. Loading is
 * delegated to AMLoadBanner, which receives this object. The view, extra info and request ID are
 * all read from the public adView field, and each result is empty or null until that field is set.
 */
package com.velnenor.adapter.ad;

import android.util.ArrayMap;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.google.android.gms.ads.AdView;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadBanner;

public class AdMobBannerAdImpl {

    private final AdMobBannerAd outerAd;
    private final PAGMBannerAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMBannerAd> callback;

    /**
     * Null until assigned from outside this class. Every accessor here checks or returns it as is.
     */
    public AdView adView;

    public AdMobBannerAdImpl(AdMobBannerAd outerAd, PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        this.outerAd = outerAd;
        this.configuration = configuration;
        this.callback = callback;
    }

    public AdMobBannerAd getOuterAd() {
        return outerAd;
    }

    public void loadAd() {
        // run() is called directly, so the load starts on the current thread, which is the
        // executor thread when coming through MyAdManagerClosure2.
        new AMLoadBanner(this, configuration, callback).run();
    }

    /**
     * 获取广告视图
     *
     * @return AdMob AdView
     */
    public View getBannerView() {
        // May return null if called before a view has been stored.
        return adView;
    }

    /**
     * 获取媒体额外信息
     *
     * @return 包含 AdMob AdView 和广告类型的 Map
     */
    public Map<String, Object> getMediaExtraInfo() {
        final ArrayMap<String, Object> mediaExtraInfo = new ArrayMap<>();
        // Empty map when no view is held, so callers never receive null.
        if (adView != null) {
            mediaExtraInfo.put("admob_ad", adView);
            mediaExtraInfo.put("ad_type", 1);
        }
        return mediaExtraInfo;
    }

    /**
     * 获取请求 ID
     *
     * @return AdMob 响应 ID
     */
    public String getReqId() {
        // Both the view and its response info are checked, so this returns null rather than
        // throwing before a response exists.
        if (adView != null && adView.getResponseInfo() != null) {
            return adView.getResponseInfo().getResponseId();
        }
        return null;
    }
}
