// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd (ad services are not rebuilt): a load hands
// back an ad object on the main thread, or fails when a test set failLoad.
package com.bytedance.sdk.openadsdk.api.open;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public class PAGAppOpenAd {
    public static boolean failLoad;

    public static void loadAd(String placementId, PAGAppOpenRequest request, final PAGAppOpenAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGAppOpenAd());
            }
        });
    }

    public boolean isReady() { return true; }

    public PAGRevenueInfo getPAGRevenueInfo() { return null; }
}
