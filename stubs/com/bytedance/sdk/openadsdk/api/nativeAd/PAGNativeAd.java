// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd (ad services are not rebuilt): a load
// hands back an ad object on the main thread, or fails when a test set failLoad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;

public class PAGNativeAd {
    public static boolean failLoad;

    public static void loadAd(String placementId, PAGNativeRequest request, final PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGNativeAd());
            }
        });
    }

    public void unregisterView() {}
}
