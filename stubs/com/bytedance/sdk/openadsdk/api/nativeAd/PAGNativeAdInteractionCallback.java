// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public abstract class PAGNativeAdInteractionCallback {
    public void onAdClicked() {}

    public void onAdShowed() {}

    public void onAdDismissed() {}
}
