/*
 * Holds one network's ad review settings, read by fromJson from an adns entry, and answers whether
 * a given ad type is reviewed.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.model;

import org.json.JSONArray;
import org.json.JSONObject;

/** One network's entry of the ad review config ("adns"). */
public class AdTypeConfig {
    public String name;
    public boolean active;
    public boolean ready;
    public boolean loadable;
    // ad types reviewed, and the capture settings: delay, scale and JPEG quality (0..1)
    public JSONArray adTypes;
    public long delayMs;
    public float scale;
    public float quality;

    public boolean supportsAdType(int adType) {
        // A missing adtypes list allows no type. Entries are compared through optInt, so
        // non-numeric entries read as 0 and match ad type 0.
        if (adTypes == null) return false;
        for (int i = 0; i < adTypes.length(); i++) {
            if (adTypes.optInt(i) == adType) return true;
        }
        return false;
    }

    public boolean isAllowed(int adType) {
        // Both conditions are needed: an inactive entry rejects even listed types.
        return active && supportsAdType(adType);
    }

    public static AdTypeConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdTypeConfig config = new AdTypeConfig();
        config.name = json.optString("name");
        // Missing flags become false and a missing delay becomes 0, while scale and quality
        // default to 1.
        config.active = json.optBoolean("active");
        config.ready = json.optBoolean("ready");
        config.loadable = json.optBoolean("loadable");
        config.adTypes = json.optJSONArray("adtypes");
        config.delayMs = json.optLong("delay");
        config.scale = (float) json.optDouble("scale", 1);
        config.quality = (float) json.optDouble("quality", 1);
        return config;
    }
}
