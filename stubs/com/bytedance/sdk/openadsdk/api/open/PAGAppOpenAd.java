// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd (ad services are not rebuilt): a load hands
// back an ad object on the main thread, or fails when a test set failLoad; show reports the show, and the viewer's
// click and close come through click() and close() on the ad on screen (showing).
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public class PAGAppOpenAd {
    public static boolean failLoad;
    /** The ad on screen, from show to close. */
    public static PAGAppOpenAd showing;

    private PAGAppOpenAdInteractionCallback callback;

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

    public void setAdInteractionCallback(PAGAppOpenAdInteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        showing = this;
        if (callback != null) callback.onAdShowed();
    }

    public void click() {
        if (callback != null) callback.onAdClicked();
    }

    public void close() {
        showing = null;
        if (callback != null) callback.onAdDismissed();
    }
}
