package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;

/** One network entry of a waterfall or bidding list: its request, network source and loaded ad. Members as callers come in. */
public class AdBidItem {
    private AdRequest2 adRequest;
    private AdContext adContext;
    private PAGMBaseAd baseAd;

    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public PAGMBaseAd getBaseAd() {
        return baseAd;
    }
}
