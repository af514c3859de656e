/*
 * Lazily created singleton that reads the mediation config from whatever ConfigSource is currently
 * set in ServiceLocator. It answers two questions: whether the feature is enabled as a whole, and
 * which entry of the "adns" array matches a network name. Nothing is cached, so every call
 * re-reads the config. A source registered or replaced later is seen at once, and when no source
 * is set, getConfig returns null.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.config;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdnConfig implements ConfigSource {

    private static volatile AdnConfig instance;

    public static AdnConfig getInstance() {

        // Double-checked locking. Because instance is volatile, other threads cannot see a
        // half-built object.
        if (instance == null) {//双重锁定
            synchronized (AdnConfig.class) {
                if (instance == null) {
                    instance = new AdnConfig();
                }
            }
        }
        return instance;
    }

    private AdnConfig() {
    }

    public boolean isEnabled() {
        return JSON.getBoolean(getConfig(), "enable", false);
    }

    /**
     * Every call scans the array and parses each element into an AdTypeConfig. The first entry
     * whose name matches case-insensitively is returned, so later duplicates are never reached.
     * For example, "Vungle" finds an entry named "vungle".
     */
    public AdTypeConfig findEntry(String li) {
        if (TextUtils.isEmpty(li)) {
            return null;
        }
        JSONArray jsonArray = getAdns();
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject jsonObject = JSON.getJSONObject(jsonArray, i);
            AdTypeConfig adTypeConfig = AdTypeConfig.fromJson(jsonObject);
            if (adTypeConfig != null && !TextUtils.isEmpty(adTypeConfig.name) && adTypeConfig.name.equalsIgnoreCase(li)) {
                return adTypeConfig;
            }
        }
        return null;
    }

    @Override
    public JSONObject getConfig() {
        // The source is read once into a local, so the null check and the call use the same
        // object.
        ConfigSource localConfigSource = ServiceLocator.configSource;
        if (localConfigSource != null) {
            return localConfigSource.getConfig();
        } else {
            return null;
        }
    }

    public JSONArray getAdns() {
        return JSON.getJsonArray(getConfig(), "adns");
    }
}
