/*
 * Starts adapter init for every network listed in the init config and records each outcome by
 * network name, as "success" or "fail " plus the error message. The map is static, so every
 * instance and every call share it, and a later result for the same name overwrites the earlier
 * one. getInitAdnCount and printDebugInfo only read that map. The callback runs once the loop ends
 * and does not look at the map.
 */
package com.bytedance.sdk.openadsdk.mediation.monitor;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.config.init.InitConfigManager;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdnAdapterInfoModel;
import com.bytedance.sdk.openadsdk.mediation.nativead.callback.Callback2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The old SDK init of the networks: each configured network's adapter is initialized, then the callback runs. */
public class AdnInitializer {
    /**
     * A ConcurrentHashMap lets the readers below iterate while entries are being written without a
     * ConcurrentModificationException.
     */
    private static final Map<String, String> results = new ConcurrentHashMap<>();

    public void initialize(Context context, Callback2 callback) {
        List<AdapterConfig> configs = InitConfigManager.getInstance().getAdnInfos();
        // A null config list skips every network, but the callback still runs.
        if (configs != null) {
            for (AdapterConfig config : configs) {
                final String adnName = config.getAdnName();
                // Each network gets its own core initializer. Any status other than STATUS_FAIL,
                // including skip and no-init, is recorded as success.
                new com.bytedance.sdk.openadsdk.mediation.core.init.AdnInitializer(context).init(adnName, (result, error) ->
                        results.put(adnName, result == AdnAdapterInfoModel.STATUS_FAIL ? "fail " + error.getMessage() : "success"));
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Networks whose adapter init succeeded. */
    public static int getInitAdnCount() {
        // Counts exact "success" entries only; for example, {a: success, b: fail timeout} gives 1.
        int count = 0;
        for (String result : results.values()) {
            if ("success".equals(result)) {
                count++;
            }
        }
        return count;
    }

    public static void printDebugInfo() {
        for (Map.Entry<String, String> entry : results.entrySet()) {
            Logger2.debug("PAGMediationSDK_SDK_Init", entry.getKey() + " init: " + entry.getValue());
        }
    }
}
