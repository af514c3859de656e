/*
 * Writes one log line per stage of a slot load, each tagged with the slot (rit) id of the request:
 * the request itself, the waterfall's fill and fail counts, the final success or failure with its
 * elapsed time, an ad fetch, rejected ads and the bidding winner. Every method is static and keeps
 * no state, so they can be called in any order.
 */
package com.bytedance.sdk.openadsdk.mediation.core.report;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.BidInfo;

import org.json.JSONObject;

import java.util.List;

/** A slot load's event lines (request, result, fetch), written to the mediation log. */
public class AdEventReporter {
    private static final String TAG = "PAGMediationSDK";

    public static void reportRequest(AdRequest2 request) {
        Logger2.log(TAG, request.getRitId(), "slot request");
    }

    public static void reportWaterfallResult(AdBidItem top, List<AdBidItem> filled, List<AdContext> failed, AdRequest2 request, ReportPayloadSupplier extra) {
        // Only the sizes of the two lists are written, so both lists must be non-null.
        Logger2.log(TAG, request.getRitId(), "waterfall result, filled", filled.size(), "failed", failed.size());
    }

    public static void reportLoadSuccess(AdRequest2 request, AdBidItem top, long elapsed, ReportPayloadSupplier extra) {
        // The supplier builds its payload only here, when the line is written; a null supplier
        // puts a null payload in the line.
        JSONObject payload = extra != null ? extra.getPayload() : null;
        // top must be non-null and have a source, because its network slot id is read.
        Logger2.log(TAG, request.getRitId(), "slot load success", top.getAdContext().getAdSlotId(), elapsed, payload);
    }

    public static void reportLoadFail(AdRequest2 request, AdError2 error, long elapsed) {
        // error must be non-null; its public code and message fields are read directly.
        Logger2.log(TAG, request.getRitId(), "slot load fail", error.code, error.message, elapsed);
    }

    public static void reportAdFetch(AdRequest2 request) {
        Logger2.log(TAG, request.getRitId(), "slot ad fetch");
    }

    public static void reportInvalidAds(List<AdBidItem> ads, AdRequest2 request, AdError2 error) {
        // The size of the list is written, so an empty list logs 0.
        Logger2.log(TAG, request.getRitId(), "invalid ads", ads.size(), error.code);
    }

    public static void reportBiddingResult(AdBidItem winner, AdBidItem second, List<BidInfo> bids, AdRequest2 request, ReportPayloadSupplier extra) {
        JSONObject payload = extra != null ? extra.getPayload() : null;
        // The price comes from AdBidItem.getPrice, so it is the bid price, else the ad's cpm, else
        // the source's waterfall price.
        Logger2.log(TAG, request.getRitId(), "bidding winner", winner.getAdContext().getAdSlotId(), winner.getPrice(), payload);
    }
}
