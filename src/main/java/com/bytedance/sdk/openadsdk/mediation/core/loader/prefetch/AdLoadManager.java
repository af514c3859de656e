package com.bytedance.sdk.openadsdk.mediation.core.loader.prefetch;

/** The old SDK's prefetch: how many ads it fetches ahead (the common config's pre_fetch_count). */
public class AdLoadManager {
    private static final AdLoadManager INSTANCE = new AdLoadManager();
    private volatile int preFetchCount = 20;

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public void setPreFetchCount(int count) {
        preFetchCount = count;
    }

    public int getPreFetchCount() {
        return preFetchCount;
    }
}
