/*
 * Copies the price Pangle puts in a loaded rewarded or native ad's extra info onto the mediation
 * ad as its cpm; the two overloads differ only in the ad type. A missing or non-numeric price
 * leaves the cpm as it was.
 */
package com.bytedance.sdk.openadsdk.adapter;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;

class PangleAdapterUtil {

    /** After a load, the price Pangle reports in the ad's extras becomes the mediation ad's cpm. */
    static void setCpmAfterAdLoaded(PAGRewardedAd ad, PAGMBaseAd baseAd, PAGMAdConfiguration configuration) {
        Object price = ad.getMediaExtraInfo().get("price");
        // instanceof is false for null too, so an absent key sets nothing.
        if (price instanceof Number) {
            baseAd.setCpm(((Number) price).doubleValue());
        }
    }

    static void setCpmAfterAdLoaded(PAGNativeAd ad, PAGMBaseAd baseAd, PAGMAdConfiguration configuration) {
        Object price = ad.getMediaExtraInfo().get("price");
        // Any Number works, integer or decimal, since it is widened to double.
        if (price instanceof Number) {
            baseAd.setCpm(((Number) price).doubleValue());
        }
    }
}
