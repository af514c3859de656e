/*
 * Maps numeric ad types to new loader instances and builds cache keys from a request and its ad
 * context.
 */
package com.bytedance.sdk.openadsdk.mediation.loader;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AppOpenAdLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BannerAdLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.InterstitialAdLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.NativeAdLoader;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.RewardAdLoader;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;

public class RequestFactory {
    /**
     * Each matched call creates a new loader: 3 app-open, 7 reward, 8 interstitial, 1 banner, 5
     * native. Any other type returns null, so callers must check the result.
     */
    public static BaseAdapterLoader<?> createAdType(int adType) {
        switch (adType) {
            case 3:
                return new AppOpenAdLoader();
            case 7:
                return new RewardAdLoader();
            case 8:
                return new InterstitialAdLoader();
            case 1:
                return new BannerAdLoader();
            case 5:
                return new NativeAdLoader();
        }
        return null;
    }


    /**
     * Example: request id "r1" with slot "s9" gives "r1_s9". Without a context the bare request id
     * is returned. With a context but a null request, concatenation yields "null_" followed by the
     * slot id.
     */
    public static String buildCacheKey(AdRequest2 request, AdContext context) {
        String requestId = request != null ? request.getRequestId() : null;
        if (context != null) {
            return requestId + "_" + context.getAdSlotId();
        }
        return requestId;
    }
}
