/*
 * Contract for loading adapters from a JSON array of network names, fetching one network's config
 * by name, reporting whether it is enabled, and registering an ad listener against an ad context.
 */
package com.bytedance.sdk.openadsdk.mediation.config3;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;

import org.json.JSONArray;

public interface ConfigProvider {

    void loadAdapters(JSONArray adnNames);

    com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig getAdapter(String adnName);

    boolean isEnabled();

    void registerAdapter(AdContext adContext, com.bytedance.sdk.openadsdk.mediation.common.AdListener2 adAdapter);
}
