package com.bytedance.sdk.openadsdk.mediation.monitor;

import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

/** The sdk_init_end event of the old SDK init while the stats reporter is not up (kept in the log). */
public class InitEventReporter {
    public static boolean useNormalReport() {
        return false;
    }

    public static void reportSdkInitEnd(long duration, int adnCount, int fromLocalConfig, long netTime, long parseTime,
                                        long initTime) {
        Logger2.debug("PAGMediationSDK", "sdk_init_end duration=" + duration + " adn=" + adnCount + " local="
                + fromLocalConfig + " net=" + netTime + " parse=" + parseTime + " init=" + initTime);
    }
}
