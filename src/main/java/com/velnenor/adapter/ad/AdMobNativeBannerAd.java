/*
 * Exposes an AdMob native ad as a PAGM banner ad by forwarding each call to an
 * AdMobNativeBannerAdImpl made in the constructor. Callers run loadAd first, and the banner view,
 * extra info and request id all come from the helper's state.
 */
package com.velnenor.adapter.ad;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;

import java.util.Map;

public class AdMobNativeBannerAd extends PAGMBannerAd {
    private final AdMobNativeBannerAdImpl adImpl;

    public AdMobNativeBannerAd(@NonNull PAGMBannerAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMBannerAd> pagmBannerAdLoadCallback) {
        // Passing this lets the helper hand the wrapper back through getOuterAd.
        this.adImpl = new AdMobNativeBannerAdImpl(this, configuration, pagmBannerAdLoadCallback);
    }

    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public View getBannerView() {
        return adImpl.getBannerView();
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
