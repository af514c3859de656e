package com.bytedance.sdk.openadsdk.mediation.core.util;

import com.bytedance.sdk.openadsdk.mediation.crypto.upload.LogUploader;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

/** Init events raised before the log upload is up: kept in the log (as monitor.InitEventReporter). */
public class DelayedReporter {
    public static boolean canReportNow() {
        return LogUploader.isStarted();
    }

    public static void cacheInit() {
        Logger2.debug("PAGMediationSDK", "sdk_init (delayed)");
    }

    public static void cacheInitEnd(long totalCost, int code, long syncInitCost, long count, long extra) {
        Logger2.debug("PAGMediationSDK", "sdk_init_end (delayed) duration=" + totalCost + " code=" + code
                + " sync=" + syncInitCost + " count=" + count);
    }
}
