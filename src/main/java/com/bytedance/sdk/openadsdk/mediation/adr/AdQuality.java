package com.bytedance.sdk.openadsdk.mediation.adr;

/** The ad quality (review) module's entry: started once; members as callers come in. */
public class AdQuality {
    private static volatile boolean started;

    public static void init(Object context, AdQualityConfig config) {
        started = true;
    }
}
