/*
 * Contract for the event pipeline: warm-up, one-time setup with batch and cache sizes, and event
 * submission.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import com.bytedance.sdk.openadsdk.mediation.stats.event.LogEvent;

public interface Initializer {
    void prepare();

    void init(int serviceAtMostBatchSendCount, int serviceMaxCacheCount);

    void loadAd(LogEvent request);
}
