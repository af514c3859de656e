/*
 * Receives a named event with its JSON payload, as forwarded by EventReporter.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.event;

import org.json.JSONObject;

public interface EventSink {

    void report(String eventName, JSONObject jsonObject);
}
