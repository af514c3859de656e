/*
 * Contract for any object that can render itself as a JSONObject payload.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo;

import org.json.JSONObject;

public interface ReportPayloadSupplier {
    JSONObject toJson();
}
