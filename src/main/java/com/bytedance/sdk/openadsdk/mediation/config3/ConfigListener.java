/*
 * Contract for a config source that returns adapter configs by network name or all together, takes
 * server JSON updates, refreshes itself and reports whether it is available.
 */
package com.bytedance.sdk.openadsdk.mediation.config3;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;

import java.util.List;

import org.json.JSONObject;

public interface ConfigListener {

    AdapterConfig getConfig(String adnName);

    List<AdapterConfig> getAllConfigs();

    void updateConfig(JSONObject fromServer);

    void refresh();

    boolean isAvailable();
}
