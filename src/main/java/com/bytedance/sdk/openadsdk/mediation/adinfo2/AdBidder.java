package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** A bidding source of an ad group; members as callers come in. */
public class AdBidder {
}
