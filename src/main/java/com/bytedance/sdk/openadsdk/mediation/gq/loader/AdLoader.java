/*
 * Contract for ad loading: loadAds takes loaders keyed by string, an Android Context and a
 * request, and reports through AdLoadListener.onLoaded with the group state and an AdResult.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdResult;
import com.bytedance.sdk.openadsdk.mediation.adn.AdLoaderBase;

import java.util.Map;

/**
 * 广告加载
 */
public interface AdLoader {

    void loadAds(Map<String, AdLoaderBase> loaders, Context context, AdLoadRequest request, AdLoadListener listener);

    interface AdLoadListener {
        void onLoaded(AdLoadConfig groups, AdResult result);
    }
}
