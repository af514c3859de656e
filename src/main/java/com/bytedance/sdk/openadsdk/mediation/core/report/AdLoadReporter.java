/*
 * Writes a log line for each step of one network load inside a waterfall, and for the SDK init
 * timings. Load lines carry the request's slot id and the source's network slot id. Several
 * overloads lead into two writers: reportLoadResult goes to the state line, and reportError and
 * the five-argument failure overload go to the six-argument failure line with a null price.
 * Nothing is kept between calls.
 */
package com.bytedance.sdk.openadsdk.mediation.core.report;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;

/** The network loads' event lines (start, fill, fail, cache) of a waterfall, written to the mediation log. */
public class AdLoadReporter {
    private static final String TAG = "PAGMediationSDK";

    public static void init() {
    }

    public static void reportSdkInit(long duration) {
        Logger2.log(TAG, "sdk_init", duration);
    }

    public static void reportSdkInitEnd(long totalCost, int code, long duration, long syncInitCost, long count, long extra) {
        // The line carries totalCost, code, syncInitCost and count, each after its label.
        Logger2.log(TAG, "sdk_init_end", totalCost, "code", code, "sync", syncInitCost, "count", count);
    }

    public static void reportAppForegroundDuration(long duration) {
        Logger2.log(TAG, "app_foreground_duration", duration);
    }

    /** A network load's state: 0 started, 1 filled from cache, 2 refused before loading. */
    public static void report(AdRequest2 request, AdContext context, int state, int index) {
        Logger2.log(TAG, request.getRitId(), context.getAdSlotId(), "adn load state", state, "index", index);
    }

    public static void report(AdError2 error, AdRequest2 request, AdContext context, int source, int reqSource) {
        // A failure with no price passes null, so the failure line ends with a null price.
        report(error, request, context, source, reqSource, null);
    }

    public static void report(AdError2 error, AdRequest2 request, AdContext context, int source, int reqSource, String price) {
        Logger2.log(TAG, request.getRitId(), context.getAdSlotId(), "adn load fail", error.code, error.message, price);
    }

    public static void reportStart(AdError2 error, AdRequest2 request, AdContext context, int source) {
        // Writes a timeout line that carries only the error code of this network load.
        Logger2.log(TAG, request.getRitId(), context.getAdSlotId(), "adn load timeout", error.code);
    }

    public static void reportAd(AdBidItem item) {
        Logger2.log(TAG, item.getAdContext().getAdSlotId(), "adn ad", item.getPrice());
    }

    public static void report(AdRequest2 request, AdBidItem item, long count, int state) {
        // A fill served from the cache, written with its state; item must have a source because
        // its network slot id is read.
        Logger2.log(TAG, request.getRitId(), item.getAdContext().getAdSlotId(), "adn fill from cache", state);
    }

    public static void report(AdRequest2 request, AdBidItem item, int source, int state, int reqSource) {
        Logger2.log(TAG, request.getRitId(), item.getAdContext().getAdSlotId(), "adn fill", state);
    }

    public static void reportLoadResult(AdRequest2 request, AdContext context, int state, int kind) {
        // kind becomes the index of the state line; for example, state 1 with kind 3 logs as state
        // 1, index 3.
        report(request, context, state, kind);
    }

    public static void reportError(AdError2 error, AdRequest2 request, AdContext context, long count) {
        // Logs through the failure line with source and reqSource both 0 and no price.
        report(error, request, context, 0, 0);
    }

    public static void reportCacheResult(AdRequest2 request, AdBidItem item, long count, int state) {
        // Gives the same line as the cache-fill overload.
        report(request, item, count, state);
    }

    public static void reportNoCache(AdRequest2 request, AdContext context) {
        // A line with no state, written when the source had nothing in the cache to reuse.
        Logger2.log(TAG, request.getRitId(), context.getAdSlotId(), "no reusable cache");
    }
}
