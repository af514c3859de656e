/*
 * Mediation-facing native ad that delegates every operation to the AdMobNativeAdImpl built in its
 * constructor. The impl receives this object so it can read outer state such as getMediaView while
 * binding views. unregisterView dereferences the loaded native ad, so it needs a completed load.
 */
package com.velnenor.adapter.ad;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;

import java.util.List;
import java.util.Map;

public class AdMobNativeAd extends PAGMNativeAd {
    private final AdMobNativeAdImpl adImpl;

    public AdMobNativeAd(@NonNull PAGMNativeAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMNativeAd> callback) {
        // Passing this pairs the impl with this ad for its whole lifetime, since the field is
        // final.
        adImpl = new AdMobNativeAdImpl(this, configuration, callback);
    }

    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return adImpl.getMediaExtraInfo();
    }

    @Override
    public String getReqId() {
        return adImpl.getReqId();
    }

    @Override
    public void registerViewForInteraction(@NonNull PAGMViewBinder viewBinder, @NonNull List<View> clickViewList) {
        adImpl.registerViewForInteraction(viewBinder, clickViewList);
    }

    @Override
    public void unregisterView() {
        adImpl.unregisterView();
    }

}
