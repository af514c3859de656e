package com.bytedance.sdk.openadsdk.mediation.adr.model;

import org.json.JSONObject;

/** One network's entry of the ad review config ("adns"). */
public class AdTypeConfig {
    public String name;
    public boolean active;
    public boolean ready;
    public boolean loadable;

    public static AdTypeConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdTypeConfig config = new AdTypeConfig();
        config.name = json.optString("name");
        config.active = json.optBoolean("active");
        config.ready = json.optBoolean("ready");
        config.loadable = json.optBoolean("loadable");
        return config;
    }
}
