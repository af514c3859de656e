/*
 * Writes the init-end timings and a network's errors as debug log lines, with no state kept
 * between calls.
 */
package com.bytedance.sdk.openadsdk.mediation.crypto;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

/** The mediation's stats events while the stats upload is not up (kept in the log, as monitor.InitEventReporter). */
public class AdStatsReporter {
    public static void reportSdkInitEnd(long duration, int adnCount, int fromLocalConfig, long configTime, long netTime,
                                        long parseTime, long initTime) {
        Logger2.debug("PAGMediationSDK", "sdk_init_end duration=" + duration + " adn=" + adnCount + " local="
                + fromLocalConfig + " config=" + configTime + " net=" + netTime + " parse=" + parseTime + " init=" + initTime);
    }

    public static void report(String adnName, Object request, Object slot, Object extra, AdError2 error) {
        // Only the network name and the error's code and message are written; error must be
        // non-null.
        Logger2.debug("PAGMediationSDK", "adn " + adnName + " error " + error.getCode() + ": " + error.getMessage());
    }
}
