/*
 * Config holder for the new SDK init. It keeps per-network adn_config holders, per-network init
 * configs and per-rit configs in concurrent maps filled by ConfigBase.updateConfig. Each save
 * method only adds or replaces entries and never removes any, so a network or rit that drops out
 * of a later answer keeps its old entry. Lookups guard against null keys because ConcurrentHashMap
 * rejects them. The etag and settings are persisted in the "tt_mediation_new_init" store.
 */
package com.bytedance.sdk.openadsdk.mediation.config.modern;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.config.base.ConfigBase;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** The new SDK init's config (use_new_sdk_init != 0): the networks' adn_config holders and init configs, the rit configs. */
public class ConfigEvents extends ConfigBase {
    private static volatile ConfigEvents instance;
    private final Map<String, AdnConfigHolder> holders = new ConcurrentHashMap<>();
    private final Map<String, AdapterConfig> adapterConfigs = new ConcurrentHashMap<>();
    private final Map<String, AdnConfig> rits = new ConcurrentHashMap<>();
    /**
     * Event routine interval in ms. It stays at 120000 until a common config section gives another
     * value.
     */
    private long routineInterval = 120000;

    private ConfigEvents() {
        settings = AdStrategy.get("tt_mediation_new_init", AdManagerFactory.getContext());
    }

    /**
     * Double-checked lazy creation; the volatile field makes the constructed instance visible to
     * other threads.
     */
    public static ConfigEvents getInstance() {
        if (instance == null) {
            synchronized (ConfigEvents.class) {
                if (instance == null) {
                    instance = new ConfigEvents();
                }
            }
        }
        return instance;
    }

    /** The adn_config section: one holder per network. */
    public void saveConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        // Keys are network names. A name whose holder parses to null is skipped, and any earlier
        // holder under that name stays.
        Iterator<String> names = json.keys();
        while (names.hasNext()) {
            String name = names.next();
            AdnConfigHolder holder = AdnConfigHolder.fromJson(json.optJSONObject(name));
            if (holder != null) {
                holders.put(name, holder);
            }
        }
    }

    public AdnConfigHolder getHolder(String adnName) {
        return adnName == null ? null : holders.get(adnName);
    }

    @Override
    public String getEtag() {
        // Loaded lazily from the store on first use, so a value saved in an earlier run is found
        // before any network answer.
        if (etag == null) {
            etag = settings.getString("etag");
        }
        return etag;
    }

    @Override
    public void saveAdnConfig(JSONObject json) {
        saveConfig(json);
    }

    @Override
    public AdnConfigHolder getAdnConfigHolder(String adnName) {
        return getHolder(adnName);
    }

    @Override
    public AdnConfig getRitGroup(String ritId) {
        return ritId == null ? null : rits.get(ritId);
    }

    @Override
    public void saveCommonConfig(JSONObject json) {
        if (json != null) {
            // A null section keeps the current interval. A section without the key resets it to
            // 120000; for example, {"event_routine_interval": 60000} gives 60000, and {} gives
            // 120000.
            routineInterval = json.optLong("event_routine_interval", 120000);
        }
    }

    @Override
    public boolean isAdnConfigEmpty() {
        return adapterConfigs.isEmpty();
    }

    @Override
    public void printVersionInfo() {
    }

    @Override
    public void loadAd(AdContext context, AdListener2 listener) {
    }

    @Override
    public void saveRits(JSONArray array) {
        // The null check inside the loop condition makes a null array a no-op. A later config with
        // the same rit id replaces the earlier one.
        for (int i = 0; array != null && i < array.length(); i++) {
            AdnConfig config = AdnConfig.parse(array.optJSONObject(i));
            if (config != null) {
                rits.put(config.getRitId(), config);
            }
        }
    }

    @Override
    public long getRoutineInterval() {
        return routineInterval;
    }

    @Override
    public void parseSettings(JSONObject config) {
        if (config == null) {
            return;
        }
        // Replaces the whole parsed settings store on each call, backed by the persistent store.
        parser = ConfigParser.parseSettings(config, settings);
    }

    @Override
    public void savePerfConfig(JSONObject config) {
        // Reads perf_con from the full answer that ConfigBase passes in. A missing key leaves the
        // current perf config as it is.
        JSONObject perf = config.optJSONObject("perf_con");
        if (perf != null) {
            applyPerfConfig(perf, null);
        }
    }

    @Override
    public boolean isRitEmpty() {
        return rits.isEmpty();
    }

    @Override
    public AdapterConfig getAdapterConfig(String adnName) {
        return adnName == null ? null : adapterConfigs.get(adnName);
    }

    /**
     * Builds a new list on each call with only configs that are both bidding and enabled. Their
     * order follows the map's iteration order, which is not fixed.
     */
    @Override
    public List<AdapterConfig> getRtbAdapterConfigs() {
        List<AdapterConfig> configs = new ArrayList<>();
        for (AdapterConfig config : adapterConfigs.values()) {
            if (config.isBidding() && config.isEnabled()) {
                configs.add(config);
            }
        }
        return configs;
    }

    @Override
    public void saveAdnInitConfig(JSONObject initConf) {
        if (initConf == null) {
            return;
        }
        Iterator<String> names = initConf.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Same pattern as saveConfig: an entry that parses to null is skipped, and any
            // existing config under that network name is kept.
            AdapterConfig config = AdapterConfig.parse(name, initConf.optJSONObject(name));
            if (config != null) {
                adapterConfigs.put(name, config);
            }
        }
    }
}
