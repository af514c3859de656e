package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ads one slot load has filled, best first (AdBidItem's order: the higher price). */
public class CachedRequest {
    private final AdRequest2 request;
    private final List<AdBidItem> ads = new ArrayList<>();
    private final List<AdContext> failures = new ArrayList<>();

    public CachedRequest(AdRequest2 request) {
        this.request = request;
    }

    public synchronized void add(AdBidItem item) {
        if (item != null && !ads.contains(item)) {
            ads.add(item);
            Collections.sort(ads);
        }
    }

    public synchronized int size() {
        return ads.size();
    }

    public synchronized AdBidItem peek() {
        return ads.isEmpty() ? null : ads.get(0);
    }

    public synchronized AdBidItem poll() {
        return ads.isEmpty() ? null : ads.remove(0);
    }

    public synchronized void remove(AdBidItem item) {
        ads.remove(item);
    }

    public synchronized List<AdBidItem> getAds() {
        return new ArrayList<>(ads);
    }

    /** The key of the request these ads were loaded for (a preloaded queue keeps it). */
    public String getRequestKey() {
        return request.getRequestId();
    }

    public synchronized boolean hasValidAd() {
        for (AdBidItem item : ads) {
            if (item.isValid()) {
                return true;
            }
        }
        return false;
    }

    public List<AdBidItem> getSuccessRecords() {
        return getAds();
    }

    /** Sources that failed; the loaders keep none here. */
    public List<AdContext> getFailureRecords() {
        return failures;
    }
}
