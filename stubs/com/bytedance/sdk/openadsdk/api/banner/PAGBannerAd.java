// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd (ad services are not rebuilt): a load hands
// back a ready ad on the main thread, or fails when a test set failLoad.
package com.bytedance.sdk.openadsdk.api.banner;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public class PAGBannerAd {
    public static boolean failLoad;

    public static void loadAd(String placementId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGBannerAd());
            }
        });
    }

    public boolean isReady() { return true; }

    public PAGRevenueInfo getPAGRevenueInfo() { return null; }
}
