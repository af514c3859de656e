/*
 * Splits one init config answer into its sections and hands each one to a store. saveSdkInitConfig
 * pulls the etag, adapter init config, common config, settings, adn config, perf config and rit
 * config out of the JSON and passes each to an abstract save method that a subclass implements,
 * then marks the parser loaded. loadAllConfigs reads the stored perf config back and makes the
 * common settings fall back to the main settings store. The settings field must be set by a
 * subclass before either call, since both read from or write to it. Parsed rit waterfalls go into
 * one static map shared by every instance.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.init;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK init config (old store LocalConfigStore, new store MediationSettings): takes the config JSON apart into its
 * sections (adapters, rits, common, settings, adn configs, perf) and keeps each in the settings store.
 */
public abstract class ConfigParser {
    /**
     * Shared by all parser instances and open to concurrent puts. It is keyed by rit id, so a
     * later config for the same rit replaces the earlier one.
     */
    private static final Map<String, WaterfallConfig> ritConfigs = new ConcurrentHashMap<>();

    protected AdStrategy settings;
    protected String etag;
    protected JSONObject adReviewSetting;
    protected boolean alternateSendEnable;
    protected List<String> alternateSendList;
    protected AdStrategy commonSettings;
    private JSONObject perfConfig;
    /**
     * Volatile so that a thread calling isLoaded sees the flag set by the thread that saved or
     * loaded the config.
     */
    private volatile boolean loaded;

    /** A parsed rit's waterfall, kept by rit id. */
    public static void registerRitConfig(WaterfallConfig config) {
        // ConcurrentHashMap takes no null keys, so a config whose rit id is null makes this put
        // throw a NullPointerException.
        ritConfigs.put(config.getRitId(), config);
    }

    public static void processWaterfallConfig(WaterfallConfig config) {
        registerRitConfig(config);
    }

    /** Writes the settings section's values into the store and returns the store. */
    public static AdStrategy parseSettings(JSONObject source, AdStrategy store) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Types other than Boolean and Integer are stored as their string form, for example
            // 1.5 becomes "1.5" and a nested object becomes its JSON text. An explicit JSON null
            // is JSONObject.NULL rather than Java null, so it is stored as "null".
            Object value = source.opt(key);
            if (value instanceof Boolean) {
                store.put(key, (Boolean) value);
            } else if (value instanceof Integer) {
                store.put(key, (Integer) value);
            } else if (value != null) {
                store.put(key, String.valueOf(value));
            }
        }
        return store;
    }

    /** Takes one config answer apart; each section goes to its store. */
    public void saveSdkInitConfig(JSONObject json, boolean isPreLoad) throws Throwable {
        String newEtag = json.optString("etag");
        // An absent or empty etag leaves the previous etag in place, so an answer without one does
        // not clear it.
        if (!TextUtils.isEmpty(newEtag)) {
            etag = newEtag;
            settings.put("etag", newEtag);
        }
        // Sections are saved in this fixed order. optJSONObject yields null for a missing section,
        // so each save method can receive null.
        saveAdnConfig(json.optJSONObject("adn_init_conf"));
        saveCommonConfig(json.optJSONObject("tt_app_common_config"));
        saveSettings(json.optJSONObject("settings"));
        JSONObject adnConfig = json.optJSONObject("adn_config");
        // The adn_config section is passed on only when it is present, unlike the sections above.
        if (adnConfig != null) {
            uploadEvents(adnConfig);
        }
        // Gets the whole answer rather than one section, so the subclass picks its own key.
        savePerfConfig(json);
        saveRitConfig(json.optJSONArray("rit_conf"));
        // Set last, so a throw from any save step above leaves loaded unchanged.
        loaded = true;
    }

    /** Reads the stored sections back (the subclasses read theirs first). */
    public void loadAllConfigs(boolean async) throws Throwable {
        String perf = settings.get("perf_con");
        if (!TextUtils.isEmpty(perf)) {
            // Stored text that is not valid JSON makes the JSONObject constructor throw out of
            // this method before loaded is set.
            applyPerfConfig(new JSONObject(perf), null);
        }
        if (commonSettings == null) {
            // Without a separate common store, common reads go to the main settings.
            commonSettings = settings;
        }
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void applyPerfConfig(JSONObject perfConfig, String tag) {
        this.perfConfig = perfConfig;
    }

    public AdStrategy getCommonSettings() {
        // This fallback also covers calls made before any config is loaded.
        return commonSettings != null ? commonSettings : settings;
    }

    public JSONObject getAdReviewSetting() {
        return adReviewSetting;
    }

    public AdnConfigHolder getAdnConfig(String adnName) {
        return getAdapterInfo(adnName);
    }

    /** Bidding networks grouped apart in a waterfall: the common config's bid_group_adn list. */
    public boolean isBidGroupEnabled() {
        // Reparses the stored common config on every call, by way of getBidGroupAdnNames.
        return !getBidGroupAdnNames().isEmpty();
    }

    public List<String> getBidGroupAdnNames() {
        List<String> names = new ArrayList<>();
        try {
            // Any failure to parse the stored common config is swallowed and gives an empty list.
            // optString turns non-string items into text, for example [1,"x"] gives "1" and "x".
            JSONArray array = new JSONObject(settings.get("tt_app_common_config")).optJSONArray("bid_group_adn");
            for (int i = 0; array != null && i < array.length(); i++) {
                names.add(array.optString(i));
            }
        } catch (Exception ignored) {
        }
        return names;
    }

    public abstract String getEtag();

    public abstract void savePerfConfig(JSONObject source);

    public abstract void saveAdnConfig(JSONObject source);

    public abstract void saveSettings(JSONObject source);

    public abstract void uploadEvents(JSONObject data);

    public abstract void saveCommonConfig(JSONObject data);

    public abstract boolean isRewardAdapter(String adnName);

    public abstract AdnConfigHolder getAdapterInfo(String adnName);

    public abstract AdapterConfig getAdapter(String adnName);

    public abstract boolean hasNoAdapters();

    public abstract Collection<AdapterConfig> getAdapters(boolean isIv);

    public abstract void saveRitConfig(JSONArray source);

    public abstract WaterfallConfig getRitConfig(String ritId);

    public abstract long getEventRoutineInterval();

    public abstract void reportUserValue(AdBidItem adBidItem, AdRequest2 adRequest);
}
