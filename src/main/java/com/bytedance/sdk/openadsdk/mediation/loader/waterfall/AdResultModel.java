/*
 * Holds the outcome of one network load in a waterfall: the request and context it ran under, the
 * loaded bid item or the error, plus elapsed time, source, cache type and a pending timeout task.
 * Setters return the same object, so a result can be built in one chained expression. The bid item
 * is fixed at construction. A result built with the two-argument constructor has no item, so
 * setBidInfo does nothing on it.
 */
package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

/** The result of one network load of a waterfall: the loaded item (bid item) or the error. */
public class AdResultModel {
    private final AdRequest2 adRequest;
    private final AdContext adContext;
    /**
     * Stays null when built with the two-argument constructor, since no setter assigns it later.
     */
    private AdBidItem bidItem;
    private AdError2 error;
    private long elapsed;
    private int source;
    private int cacheType;
    private Runnable timeoutTask;

    public AdResultModel(AdRequest2 adRequest, AdContext adContext) {
        this.adRequest = adRequest;
        this.adContext = adContext;
    }

    public AdResultModel(AdRequest2 adRequest, AdContext adContext, PAGMBaseAd baseAd) {
        // Wraps the adapter's ad in a new bid item that shares this result's request and context.
        this(adRequest, adContext, new AdBidItem(adRequest, adContext, baseAd));
    }

    public AdResultModel(AdRequest2 adRequest, AdContext adContext, AdBidItem bidItem) {
        this(adRequest, adContext);
        this.bidItem = bidItem;
    }

    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public AdBidItem getBidItem() {
        return bidItem;
    }

    public AdError2 getError() {
        return error;
    }

    public AdResultModel setError(AdError2 error) {
        this.error = error;
        return this;
    }

    public AdResultModel setElapsed(long elapsed) {
        this.elapsed = elapsed;
        return this;
    }

    /** The bid this load answered; the item carries it. */
    public AdResultModel setBidInfo(BidInfo bidInfo) {
        // With no item the bid has nowhere to go. A null bid is skipped, so any bid the item
        // already holds is left in place.
        if (bidItem != null && bidInfo != null) {
            bidItem.setBidInfo(bidInfo);
        }
        return this;
    }

    public int getSource() {
        return source;
    }

    public AdResultModel setSource(int source) {
        this.source = source;
        return this;
    }

    public int getCacheType() {
        return cacheType;
    }

    public AdResultModel setCacheType(int cacheType) {
        this.cacheType = cacheType;
        return this;
    }

    public Runnable getTimeoutTask() {
        return timeoutTask;
    }

    public AdResultModel setTimeoutTask(Runnable timeoutTask) {
        this.timeoutTask = timeoutTask;
        return this;
    }
}
