package com.bytedance.sdk.openadsdk.mediation.core.report;

import org.json.JSONObject;

/** Extra fields of a slot event, made only when the event is written. */
public interface ReportPayloadSupplier {
    JSONObject getPayload();
}
