/*
 * Holds one config holder per ad network, parsed from a server JSON object whose top-level keys
 * are network names, in one shared instance. saveConfig replaces the in-memory map and stores an
 * encoded copy of the JSON under "adn_config". getConfig reloads that stored copy whenever the map
 * is empty, so lookups still work after a fresh start before any server config arrives.
 */
package com.bytedance.sdk.openadsdk.mediation.config3;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;
import com.bytedance.sdk.openadsdk.mediation.codec.ConfigCodec;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdnRepository implements ConfigHolder {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdnRepository instance = null;

    private Map<String, AdnConfigHolder> configs = new ConcurrentHashMap<>();

    private AdStrategy cacheStorage = SdkSettingsManager.getAdnConfigSettings();

    private AdnRepository() {

    }

    public static AdnRepository getInstance() {
        if (instance == null) {
            synchronized (AdnRepository.class) {
                if (instance == null) {
                    instance = new AdnRepository();
                }
            }
        }
        return instance;
    }

    private void parseConfig(JSONObject fromServer) {

        // Clearing first makes each parse replace the whole set, so networks missing from the new
        // JSON, or whose holder fails to build, are no longer returned.
        configs.clear();
        Iterator<String> iterator = fromServer.keys();
        while (iterator.hasNext()) {
            String adnName = iterator.next();
            JSONObject value = fromServer.optJSONObject(adnName);
            AdnConfigHolder holder = AdnConfigHolder.fromJson(value);
            // Entries whose holder comes back null are skipped, which also matters because
            // ConcurrentHashMap rejects null values.
            if (holder != null) {
                configs.put(adnName, holder);
            }
        }
    }

    @Override
    public void saveConfig(JSONObject config) {
        if (config != null) {
            parseConfig(config);
            String encodedString = ConfigCodec.encode(config.toString());
            // The map was already updated above, so a failed or empty encoding only skips the
            // cache write and leaves an older cached copy in place.
            if (encodedString != null && !TextUtils.isEmpty(encodedString)) {
                cacheStorage.put("adn_config", encodedString);
            }

        }
    }

    @Override
    public AdnConfigHolder getConfig(String adnName) {

        if (TextUtils.isEmpty(adnName)) {
            return null;
        }
        // An empty map triggers a cache read on every lookup, including when the saved config
        // parsed to no usable entries.
        if (configs.size() == 0) {
            loadCache();
        }

        return configs.get(adnName);
    }

    public void loadCache() {
        String encodedString = cacheStorage.get("adn_config");
        String decodedString = ConfigCodec.decode(encodedString);
        if (decodedString != null && !TextUtils.isEmpty(decodedString)) {
            try {
                JSONObject jsonObject = new JSONObject(decodedString);
                parseConfig(jsonObject);
            } catch (JSONException ignored) {

            }
        }
    }
}
