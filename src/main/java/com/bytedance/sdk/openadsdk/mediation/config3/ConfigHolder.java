/*
 * Contract for saving server config JSON and looking up one ad network's config holder by name, as
 * AdnRepository does.
 */
package com.bytedance.sdk.openadsdk.mediation.config3;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;

import org.json.JSONObject;

public interface ConfigHolder {

    void saveConfig(JSONObject config);

    AdnConfigHolder getConfig(String adnName);

}
