package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

/** One network entry of a waterfall or bidding list; members as callers come in. */
public class AdBidItem {
}
