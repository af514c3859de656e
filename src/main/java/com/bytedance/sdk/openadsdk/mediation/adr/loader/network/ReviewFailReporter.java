/*
 * Reports a failed review show as an ad_review_show_fail event carrying the error code and the
 * network's hook id.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import com.bytedance.sdk.openadsdk.mediation.adr.event.EventReporter;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.HookIdUtils;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;

import org.json.JSONObject;

public class ReviewFailReporter {
    /**
     * Writes type and event_extra into payload.json itself rather than a copy, so those fields
     * stay on the payload afterwards; adResponse is not read. Any exception, such as one from a
     * null payload, is swallowed.
     */
    public static void reportShowFail(String networkName, int errCode, AdResponse adResponse, AdPayload payload) {
        try {
            JSONObject realtime = payload.json;
            JSON.putObject(realtime, "type", "ad_review_show_fail");
            JSONObject event = JSON.build();
            JSON.putInt(event, "err_code", errCode);
            JSON.putInt(event, "hook", HookIdUtils.getHookId(networkName));
            JSON.putObject(realtime, "event_extra", event);
            EventReporter.getInstance().report("ad_review_show_fail", realtime);
        } catch (Throwable ignored) {
        }
    }
}
