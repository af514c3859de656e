/*
 * Supplies the current config JSON; AdnConfig both implements this and delegates to it.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.config;

import org.json.JSONObject;

public interface ConfigSource {

    JSONObject getConfig();
}
