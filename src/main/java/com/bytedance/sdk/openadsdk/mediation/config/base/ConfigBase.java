/*
 * Shared base for the mediation config. It splits one config answer into sections, hands each
 * section to the subclass's abstract store methods, and reads plain settings from the parsed
 * settings store. updateConfig is the write path for a fresh answer, and initConfig is the
 * read-back path from the settings store. Both set the initialized flag at the end. The AdConfig2
 * methods forward one-to-one to the abstract methods.
 */
package com.bytedance.sdk.openadsdk.mediation.config.base;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.config.init.AdConfig2;
import com.bytedance.sdk.openadsdk.mediation.core.adn.AdnInfo;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Base of the old SDK's config (AdConfigManager): its stores and AdConfig2 over the subclass's sections. */
public abstract class ConfigBase implements AdConfig2 {
    /**
     * Persistent store that keeps the etag and the perf_con string across runs. The subclass
     * assigns it.
     */
    protected AdStrategy settings;
    protected String etag;
    /**
     * Store built from the "settings" section. It stays null until parseSettings has seen a
     * non-null section, and every settings getter below checks for that.
     */
    protected AdStrategy parser;
    private JSONObject perfConfig;
    private boolean initialized;

    public abstract String getEtag();
    public abstract void saveAdnConfig(JSONObject json);
    public abstract AdnConfigHolder getAdnConfigHolder(String adnName);
    public abstract AdnConfig getRitGroup(String ritId);
    public abstract void saveCommonConfig(JSONObject json);
    public abstract boolean isAdnConfigEmpty();
    public abstract void printVersionInfo();
    public abstract void loadAd(AdContext context, AdListener2 listener);
    public abstract void saveRits(JSONArray rits);
    public abstract long getRoutineInterval();
    public abstract void parseSettings(JSONObject config);
    public abstract void savePerfConfig(JSONObject config);
    public abstract boolean isRitEmpty();
    public abstract AdapterConfig getAdapterConfig(String adnName);
    public abstract List<AdapterConfig> getRtbAdapterConfigs();
    public abstract void saveAdnInitConfig(JSONObject initConf);

    public boolean isInitialized() {
        return initialized;
    }

    public void applyPerfConfig(JSONObject perfConfig, String tag) {
        this.perfConfig = perfConfig;
    }

    /** Takes one config answer apart; each section goes to its store. */
    public void updateConfig(JSONObject config, boolean fromNet) throws Throwable {
        // An empty or missing etag keeps the previous one, both in memory and in the store.
        String newEtag = config.optString("etag");
        if (!TextUtils.isEmpty(newEtag)) {
            etag = newEtag;
            settings.putString("etag", newEtag);
        }
        saveAdnInitConfig(config.optJSONObject("adn_init_conf"));
        saveCommonConfig(config.optJSONObject("tt_app_common_config"));
        parseSettings(config.optJSONObject("settings"));
        JSONObject adnConfig = config.optJSONObject("adn_config");
        // Only this section is null-checked here. The other section savers must handle null
        // themselves.
        if (adnConfig != null) {
            saveAdnConfig(adnConfig);
        }
        // Gets the whole answer rather than a section; the subclass picks perf_con out itself.
        savePerfConfig(config);
        saveRits(config.optJSONArray("rit_conf"));
        // Set last, so the flag is true only after every section has been stored without an
        // exception.
        initialized = true;
    }

    /** Reads the stored sections back (the subclass reads its own first). */
    public void initConfig(boolean fromNet) throws Throwable {
        // Reads the perf config saved as a string. A malformed value throws JSONException out of
        // the method before initialized is set.
        String perf = settings.getString("perf_con");
        if (!TextUtils.isEmpty(perf)) {
            applyPerfConfig(new JSONObject(perf), null);
        }
        initialized = true;
    }

    // AdConfig2 over the sections above
    public boolean isCacheEnabled() { return isAdnConfigEmpty(); }
    public boolean isConfigLoaded() { return isRitEmpty(); }
    public long getLastUpdateTime() { return getRoutineInterval(); }
    public AdnConfig getAdnConfig(String adnName) { return getRitGroup(adnName); }
    public AdnConfigHolder getConfigItem(String adnName) { return getAdnConfigHolder(adnName); }
    public void requestAd(AdContext params, AdListener2 listener) { loadAd(params, listener); }
    public void start() { printVersionInfo(); }
    public void applyAdapters(JSONArray adapters) { saveRits(adapters); }
    public void applyStrategy(JSONObject strategy) { saveAdnConfig(strategy); }
    public void mergeConfig(JSONObject partialConfig) { saveCommonConfig(partialConfig); }
    public void applyConfig(JSONObject configData) { saveAdnInitConfig(configData); }
    public void applyStrategyWithFlag(JSONObject strategy, boolean isMediated) throws Throwable { updateConfig(strategy, isMediated); }
    public void setDebugEnabled(boolean debugEnabled) throws Throwable { initConfig(debugEnabled); }
    public AdapterConfig getAdnInfo(String adnName) { return getAdapterConfig(adnName); }
    public List<AdapterConfig> getAdnInfos() { return getRtbAdapterConfigs(); }
    public void updateConfig(JSONObject newConfig) { parseSettings(newConfig); }

    // plain settings read from the "settings" section's store
    private String value(String key) { return parser != null ? parser.getString(key) : null; }
    public String getAppId() { return value("app_id"); }
    public String getAppName() { return value("app_name"); }
    public String getChannel() { return value("channel"); }
    public boolean isDebugMode() { return parser != null && parser.getBoolean("debug", false); }
    /**
     * With no parsed settings the config counts as enabled, and privacy_allowed below likewise
     * defaults to allowed. The boolean getters elsewhere default to false.
     */
    public boolean isEnabled() { return parser == null || parser.getBoolean("enable", true); }
    public String getConfigVersion() { return value("version"); }
    /**
     * Falls back to 3000 both when no settings are parsed and when the key is absent.
     */
    public int getTimeout() { return parser != null ? parser.getInt("timeout", 3000) : 3000; }
    public String getSecretKey() { return value("secret_key"); }
    public String getUserAgent() { return value("user_agent"); }
    public String getSdkVersion() { return value("sdk_version"); }
    public int getRetryCount() { return parser != null ? parser.getInt("retry_count", 0) : 0; }
    public boolean isSplashEnabled() { return parser != null && parser.getBoolean("splash_enable", false); }
    /**
     * Holds the single active_control entry once settings are parsed, and is empty before that.
     */
    public Map<String, Boolean> getFeatureFlags() {
        Map<String, Boolean> flags = new HashMap<>();
        if (parser != null) {
            flags.put("active_control", parser.getBoolean("active_control", false));
        }
        return flags;
    }
    public Map<String, List<String>> getTrackingUrls() { return new HashMap<>(); }
    public boolean isPrivacyAllowed() { return parser == null || parser.getBoolean("privacy_allowed", true); }
    public Map<String, AdnInfo> getAdapterMap() { return new HashMap<>(); }
    public String getLogTag() { return value("log_tag"); }
    public String getRegion() { return value("region"); }
    /**
     * Does nothing until the settings store exists, so a device id set earlier is not kept.
     */
    public void setTestDeviceId(String deviceId) {
        if (parser != null) {
            parser.putString("test_device_id", deviceId);
        }
    }
    public int getPriority() { return parser != null ? parser.getInt("priority", 0) : 0; }
    public Map<String, String> getExtras() { return new HashMap<>(); }
    public boolean isLogEnabled() { return parser != null && parser.getBoolean("log_enable", false); }
    public String getPrivacyUrl() { return value("privacy_url"); }
    public boolean isSecureMode() { return parser != null && parser.getBoolean("secure_mode", false); }
    /**
     * Falls back to the persistent store while no settings section has been parsed.
     */
    public AdStrategy getStrategy() { return parser != null ? parser : settings; }
    public HashSet<String> getBlockedAdapters() { return new HashSet<>(); }
}
