// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData: a native ad's assets (none here).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

/**
 * Getters give null here; Pangle's return ad assets.
 */
public class PAGNativeAdData {
    public String getTitle() { return null; }

    public String getDescription() { return null; }

    public String getButtonText() { return null; }

    public PAGImageItem getIcon() { return null; }

    public View getMediaView() { return null; }

    public View getAdLogoView() { return null; }

    public View getAdChoicesView() { return null; }
}
