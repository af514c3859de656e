/*
 * Receives config JSON from the server and reports how often it should be refreshed.
 */
package com.bytedance.sdk.openadsdk.mediation.config3;

import org.json.JSONObject;

/**
 * 配置刷新回调
 *
 */
public interface ConfigCallback {

    void applyConfig(JSONObject fromServer);

    long getRefreshInterval();
}
