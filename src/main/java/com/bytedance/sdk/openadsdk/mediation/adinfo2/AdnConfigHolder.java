package com.bytedance.sdk.openadsdk.mediation.adinfo2;

import org.json.JSONObject;

/** A network's stored config (the adn_config entry): the extra params merged into its requests. */
public class AdnConfigHolder {
    private final JSONObject params;

    private AdnConfigHolder(JSONObject params) {
        this.params = params;
    }

    public static AdnConfigHolder fromJson(JSONObject json) {
        return json == null ? null : new AdnConfigHolder(json);
    }

    public JSONObject getParams() {
        return params;
    }

    public JSONObject getExtraJson() {
        return params;
    }
}
