/*
 * Stateless helpers that build a plain AdMob request, flatten a paid event's value and response
 * details into string extras, and offer five fixed banner sizes.
 */
package com.velnenor.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Helpers the AdMob adapter shares: the request, the paid-event extras, the banner sizes AdMob serves. */
public final class AdMobUtils {

    private AdMobUtils() {
    }

    /**
     * Returns a default AdRequest with no extras or targeting.
     */
    public static AdRequest createAdRequest(PAGMAdConfiguration configuration) {
        return new AdRequest.Builder().build();
    }

    /**
     * Any argument may be null, and its keys are then left out; with only adValue set, the map
     * holds value_micros, currency and precision.
     */
    public static Map<String, String> createExtraInfo(AdValue adValue, AdapterResponseInfo adapterResponseInfo, ResponseInfo responseInfo) {
        Map<String, String> extra = new HashMap<>();
        if (adValue != null) {
            extra.put("value_micros", String.valueOf(adValue.getValueMicros()));
            extra.put("currency", adValue.getCurrencyCode());
            // The precision type is stored as its integer code.
            extra.put("precision", String.valueOf(adValue.getPrecisionType()));
        }
        if (adapterResponseInfo != null) {
            extra.put("ad_source_name", adapterResponseInfo.getAdSourceName());
        }
        if (responseInfo != null) {
            extra.put("response_id", responseInfo.getResponseId());
        }
        return extra;
    }

    /**
     * Sizes are width by height, from the 320x50 banner up to the 728x90 leaderboard.
     */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollections(Context context) {
        return new PAGMBannerUtils.PAGMBannerCollection(Arrays.asList(
                new PAGMBannerSize(320, 50), new PAGMBannerSize(320, 100), new PAGMBannerSize(300, 250),
                new PAGMBannerSize(468, 60), new PAGMBannerSize(728, 90)));
    }
}
