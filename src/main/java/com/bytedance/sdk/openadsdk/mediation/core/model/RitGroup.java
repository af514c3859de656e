package com.bytedance.sdk.openadsdk.mediation.core.model;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The old SDK's configs of one slot (rit): its bidding and waterfall groups; the best is the first bidding one, else the waterfall. */
public class RitGroup {
    private final String ritId;
    private final int cacheSize;
    private final List<AdnConfig> biddings = new ArrayList<>();
    private AdnConfig waterfall;

    public RitGroup(String ritId, int cacheSize) {
        this.ritId = ritId;
        this.cacheSize = cacheSize;
    }

    public void addBidding(AdnConfig config) {
        biddings.add(config);
    }

    public void addWaterfall(AdnConfig config) {
        waterfall = config;
    }

    /** Bidding groups by category. */
    public void sort() {
        Collections.sort(biddings, (a, b) -> Integer.compare(a.getCategory(), b.getCategory()));
    }

    public AdnConfig getBestAdn() {
        return !biddings.isEmpty() ? biddings.get(0) : waterfall;
    }

    public void loadAd(AdContext context, String slotId) {
        Logger2.log("PAGMediationSDK", slotId, "rit group " + ritId + " load " + context.getAdnName());
    }
}
