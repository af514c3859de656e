/*
 * Drives the bidding stage of an ad load for one slot. When loading finishes, finishLoad either
 * reports failure or fetches ads from the shared AdPoolRouter and hands them to loadWaterfall.
 * loadWaterfall takes the head of the list and loads it through bidAdLoader() when it is a bidding
 * item not yet loaded; on failure it drops that item and recurses on the rest. The chosen ad goes
 * through reportBidding, which sends the bidding-result and load-success events before signalling
 * loadListener. Later, hasPendingAd and popBestAd read the same pool to check for, or hand out, a
 * valid ad.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.core.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.mediation.core.report.ReportPayloadSupplier;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdPoolRouter;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.BidInfo;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞价加载
 *
 */
public class BiddingAdLoader extends AdLoadController {

    public BiddingAdLoader(BaseAdapterLoader<?> request, AdRequest2 adRequest) {
        super(request, adRequest);
    }

    @Override
    public boolean hasPendingAd() {
        ArrayList<AdBidItem> cachedAds = AdPoolRouter.getInstance().getAds(adSlot, adQueue);
        // Returns on the first valid ad, so an empty pool or a pool holding only invalid ads
        // yields false.
        for (AdBidItem cachedAd : cachedAds) {
            if (cachedAd.isValid()) {
                return true;
            }
        }
        return false;
    }

    public void reportBidding(final AdBidItem candidate, final AdBidItem secondItem, final List<BidInfo> adNetworks, final ArrayList<AdBidItem> bidItems) {
        // The candidate is flagged as the winner before any event is sent.
        candidate.setSelected(true);
        AdEventReporter.reportBiddingResult(candidate, secondItem, adNetworks, adSlot, new ReportPayloadSupplier() {
            @Override
            public JSONObject getPayload() {
                // The bidders payload is attached only when the slot's waterfall config enables
                // it; otherwise null is returned and the event carries no extra data.
                if (adSlot.getWaterfallConfig().isBiddingWinEventExtra()) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        if (bidItems != null) {
                            for (AdBidItem item : bidItems) {
                                JSONObject bidderStats = new JSONObject();
                                BidInfo bidInfo = item.getBidInfo();
                                // An item without BidInfo still adds an empty object, so the array
                                // keeps one entry per bid item: three items with one lacking
                                // BidInfo give three entries, one of them {}.
                                if (bidInfo != null) {
                                    AdContext adContext = item.getAdContext();
                                    bidderStats.put("adn_name", adContext.getAdnName());
                                    bidderStats.put("ad_placement", adContext.getAdSlotId());
                                    bidderStats.put("source_link_id", bidInfo.getSourceLinkId());
                                    bidderStats.put("price", bidInfo.getPrice());
                                }
                                jsonArray.put(bidderStats);
                            }
                        }
                        // The array is stored as a string rather than a nested array. If a put
                        // throws, the exception is swallowed and the object is returned without
                        // the bidders key.
                        jsonObject.put("bidders", jsonArray.toString());
                    } catch (JSONException ignored) {
                    }
                    return jsonObject;
                }
                return null;
            }
        });
        // Load time is measured from the slot's start time on the elapsedRealtime clock, which
        // does not jump when the wall clock changes.
        AdEventReporter.reportLoadSuccess(adSlot, candidate, SystemClock.elapsedRealtime() - adSlot.getStartTime(), new ReportPayloadSupplier() {
            @Override
            public JSONObject getPayload() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // 与广告位自身 source link id 相同或无候选时为 0，否则为 1
                    if (candidate != null) {
                        BidInfo bidInfo = candidate.getBidInfo();
                        if (bidInfo != null && adSlot.getLinkId().equals(bidInfo.getSourceLinkId())) {
                            jsonObject.put("mediation_fill_type", 0);
                        } else {
                            jsonObject.put("mediation_fill_type", 1);
                        }
                    } else {
                        jsonObject.put("mediation_fill_type", 0);
                    }
                } catch (JSONException ignored) {
                }
                return jsonObject;
            }
        });
        // The listener hears of success only after both events have been handed to the reporter.
        loadListener.onSuccess();
    }

    @Override
    public void finishLoad(AdError2 adError) {
        // An error leads to failure only when the pool has no cached ad for the slot. With a
        // cached ad, the error is ignored and the pool's ads are served through the waterfall like
        // a normal finish.
        if (adError != null && !AdPoolRouter.getInstance().hasCachedAd(adSlot)) {
            AdEventReporter.reportLoadFail(adSlot, adError, SystemClock.elapsedRealtime() - adSlot.getStartTime());
            loadListener.onFailure(adError);
        } else {
            AdPoolRouter.getInstance().releaseAds(adSlot);
            // fetchAds pairs the bid items to try, whose first element loadWaterfall tries first,
            // with the BidInfo list used in the bidding report.
            Pair<ArrayList<AdBidItem>, ArrayList<BidInfo>> result = AdPoolRouter.getInstance
                    ().fetchAds(adSlot, adQueue);
            loadWaterfall(result.first, result.second);
        }
        // The waterfall loader is cancelled on both paths once this finish has been handled.
        if (waterfallLoader != null) {
            waterfallLoader.cancel();
        }
    }

    public void loadWaterfall(final ArrayList<AdBidItem> bidItems, final ArrayList<BidInfo> adNetworks) {
        //bidItems不为null且不为空时，取出第一个元素，否则为null
        final AdBidItem candidate = bidItems != null && !bidItems.isEmpty() ? bidItems.get(0) : null;
        //bidItems不为null且长度大于1时，取bidItems中的第二个元素，否则为null
        final AdBidItem secondItem = bidItems != null && bidItems.size() > 1 ? bidItems.get(1) : null;
        // A null or empty list ends the chain with error 20005; this is also where the retry
        // recursion stops once every item has failed.
        if (candidate == null) {
            AdError2 ctr = new AdError2(20005,
                    AdError2.getMessageByCode(20005));
            AdEventReporter.reportLoadFail(adSlot, ctr, SystemClock.elapsedRealtime() - adSlot.getStartTime());
            loadListener.onFailure(ctr);
        } else {
            // Only bidding items that are not yet loaded need a network load; any other candidate
            // is reported as the winner directly.
            if (candidate.isBidding() && !candidate.isLoaded()) {
                bidAdLoader().loadBidAd(candidate,
                        new AdLoadCallback() {
                            @Override
                            public void onFailure(@NonNull AdError2 adError) {
                                // The failed candidate goes back to the pool and is removed from
                                // both the queue and this list before the next item is tried. With
                                // [A, B], A failing leaves [B], and B becomes the candidate with
                                // no second item.
                                AdPoolRouter.getInstance().addAd(candidate);
                                adQueue.remove(candidate);
                                bidItems.remove(candidate);
                                loadWaterfall(bidItems, adNetworks);
                            }

                            @Override
                            public void onLoaded(@NonNull AdBidItem adLoadItem) {
                                reportBidding(candidate, secondItem, adNetworks, bidItems);
                            }

                            @Override
                            public void onCached(@NonNull AdBidItem adLoadItem) {
                                // Once the loaded ad is cached, the candidate is taken out of the
                                // pool.
                                AdPoolRouter.getInstance().removeAdFromPool(candidate);
                            }
                        });
            } else {
                reportBidding(candidate, secondItem, adNetworks, bidItems);
            }
        }
    }

    @Override
    public AdBidItem popBestAd() {
        AdEventReporter.reportAdFetch(adSlot);
        ArrayList<AdBidItem> cachedAds = AdPoolRouter.getInstance().getAds(adSlot, adQueue);
        ArrayList<AdBidItem> expireAds = new ArrayList<>();
        // Returns the first valid ad and marks it consumed. Invalid ads seen before it are
        // collected but not reported on this path.
        for (AdBidItem ad : cachedAds) {
            if (ad.isValid()) {
                ad.setConsumed(true);
                return ad;
            }
            expireAds.add(ad);
        }
        // Reached only when no cached ad is valid, so every ad in expireAds is reported with error
        // 40052; an empty pool reports an empty list.
        AdEventReporter.reportInvalidAds(expireAds, adSlot,
                new AdError2(40052,
                        AdError2.getMessageByCode(40052)));
        return null;
    }
}
