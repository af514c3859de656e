package com.bytedance.sdk.openadsdk.mediation.adr;

/** Settings of the ad quality (review) module. */
public class AdQualityConfig {
}
