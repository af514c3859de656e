/*
 * Keeps adapter configs in two in-memory maps, split by whether each parsed config reports itself
 * as cached, and persists the raw JSON encrypted in the adapter-init settings store. saveConfigs
 * parses into the maps first and then stores the encrypted text. loadConfigs decrypts that text
 * and parses it into the same maps. The getters call loadConfigs lazily whenever the non-cached
 * map is empty. Entries are only added or replaced by key and never removed.
 */
package com.bytedance.sdk.openadsdk.mediation.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.util.EncryptUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdnInitConfigManager {

    private static volatile AdnInitConfigManager instance;

    /**
     * Its emptiness alone triggers reloads in the getters, so if every stored config is cached,
     * each getter call decrypts and parses storage again.
     */
    private final Map<String, AdapterConfig> configMap = new ConcurrentHashMap<>();
    private final Map<String, AdapterConfig> cachedConfigMap = new ConcurrentHashMap<>();

    private AdnInitConfigManager() {
    }

    public static AdnInitConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdnInitConfigManager.class) {
                if (instance == null) {
                    instance = new AdnInitConfigManager();
                }
            }
        }
        return instance;
    }

    private void parseConfigs(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            JSONObject data = jsonObject.optJSONObject(key);
            final AdapterConfig config = AdapterConfig.parse(key, data);
            // The value is handed to parse before this check, but keys whose value is not a JSON
            // object are still skipped.
            if (data == null) continue;
            if (config == null) continue;

            // A key lands in one map per parse, but nothing is removed, so a key that flips
            // between cached and non-cached across parses stays in both maps.
            if (config.isCached()) {
                cachedConfigMap.put(key, config);
            } else {
                configMap.put(key, config);
            }

        }
    }

    public boolean isEmpty() {
        return configMap.isEmpty() && cachedConfigMap.isEmpty();
    }

    public AdapterConfig getConfig(String key) {
        if (configMap.isEmpty()) {
            loadConfigs();
        }
        // The non-cached map is consulted first, so it wins when a key exists in both.
        AdapterConfig config = configMap.get(key);
        if (config == null) {
            config = cachedConfigMap.get(key);
        }
        return config;
    }

    public Collection<AdapterConfig> getConfigs(boolean includeCached) {
        if (configMap.isEmpty()) {
            loadConfigs();
        }
        // The flag selects one map or the other, never both, and the result is a live view of that
        // concurrent map.
        return includeCached ? cachedConfigMap.values() : configMap.values();
    }

    public void saveConfigs(JSONObject configs) {
        // 简单解析到内存中
        if (configs != null) {
            parseConfigs(configs);

            // Memory is already updated here, so a failed encryption leaves the new configs in the
            // maps while storage keeps the old value.
            String encrypt = EncryptUtils.encrypt(configs.toString(), EncryptUtils.getKey());
            if (encrypt == null || TextUtils.isEmpty(encrypt)) {
                return;
            }

            SdkSettingsManager.getAdnInitSettings().put("adn_init_config", encrypt);
        }
    }

    public void loadConfigs() {
        String encrypt = SdkSettingsManager.getAdnInitSettings().get("adn_init_config");
        String decrypt = EncryptUtils.decrypt(encrypt, EncryptUtils.getKey());
        // A missing value or failed decryption ends the load silently and leaves the maps as they
        // are.
        if (decrypt == null || TextUtils.isEmpty(decrypt)) {
            return;
        }

        try {
            JSONObject data = new JSONObject(decrypt);
            parseConfigs(data);
        } catch (JSONException e) {
            // ignore
        }
    }

    public boolean hasCachedConfig(String name) {
        return cachedConfigMap.containsKey(name);
    }
}
