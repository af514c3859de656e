// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd (ad services are not rebuilt): a load
// hands back an ad object on the main thread, or fails when a test set failLoad; registering its views reports the show.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PAGNativeAd {
    public static boolean failLoad;

    private final PAGNativeAdData data = new PAGNativeAdData();
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    public static void loadAd(String placementId, PAGNativeRequest request, final PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGNativeAd());
            }
        });
    }

    public PAGNativeAdData getNativeAdData() { return data; }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public void registerViewForInteraction(PAGViewBinder binder, List<View> clickViews, PAGNativeAdInteractionCallback callback) {
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(view -> callback.onAdClicked());
        }
        if (binder.dislikeView != null) binder.dislikeView.setOnClickListener(view -> callback.onAdDismissed());
        callback.onAdShowed();
    }

    public void unregisterView() {}
}
