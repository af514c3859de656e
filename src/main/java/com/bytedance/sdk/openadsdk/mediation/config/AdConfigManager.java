/*
 * Holds the mediation configuration for ad networks and ad placement groups. It loads this from
 * stored settings at startup and replaces it when new server config arrives. Network settings come
 * from a JSON object keyed by network name and are split into two maps by custom_type. Placement
 * entries come from a JSON array and are grouped into RitGroup objects keyed by rit id. Stored
 * text that does not start with '[' or '{' is passed through ConfigCodec.decode before parsing,
 * and the save methods encode the parsed text before writing it back. initConfig runs the three
 * loaders in order, then defers to the base class.
 */
package com.bytedance.sdk.openadsdk.mediation.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.core.MediationManager;
import com.bytedance.sdk.openadsdk.mediation.codec.ConfigCodec;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.config.modern.ConfigEvents;
import com.bytedance.sdk.openadsdk.mediation.config.base.ConfigBase;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.core.loader.prefetch.AdLoadManager;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.core.model.RitGroup;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.AdShowReporter;
import com.bytedance.sdk.openadsdk.mediation.control.frequency.AdShowTracker;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.CreativeCache;
import com.bytedance.sdk.openadsdk.mediation.crypto.LogConfig;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager extends ConfigBase {
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile AdConfigManager INSTANCE = null;
  /**
   * Network configs whose custom_type is anything other than "1", keyed by network name.
   */
  private Map<String, AdapterConfig> adapterConfigs = new ConcurrentHashMap<>();
  /**
   * Network configs whose custom_type is exactly "1"; parseAdapterConfigs puts each network in
   * only one of the two maps.
   */
  private Map<String, AdapterConfig> rtbAdapterConfigs = new ConcurrentHashMap<>();
  /**
   * Groups keyed by rit id. parseRits replaces the whole map instead of editing it, so readers see
   * either the old groups or the new ones.
   */
  private Map<String, RitGroup> ritGroups = new HashMap<>();

  /**
   * Defaults that apply until a common config is read; routineInterval is in milliseconds, so
   * 120000 is two minutes.
   */
  private int eventCacheSize = 1;
  private int eventBatchSize = 100;
  private int eventSendType = 0;
  private long routineInterval = 120000;

  /**
   * Every load and save below reads or writes through this settings store.
   */
  private AdConfigManager() {
    settings = SdkSettingsManager.getSettings();
  }

  /**
   * Rebuilds both maps from each key of initConf whose value is a JSON object; other keys are
   * skipped. It returns the input's JSON text for the caller to encode, or null for null input.
   */
  private String parseAdapterConfigs(JSONObject initConf) {
    if (initConf == null) {
      return null;
    }

    // Clearing first drops networks missing from the new config. Null input returns before this
    // point, so the previous maps survive.
    clearAdapterConfigs();

    Iterator<String> adnNames = initConf.keys();
    if (adnNames != null) {
      while (adnNames.hasNext()) {
        String adnName = adnNames.next();
        JSONObject adnConfig = initConf.optJSONObject(adnName);

        if (adnConfig != null) {
          String appId = adnConfig.optString("app_id");
          String appKey = adnConfig.optString("app_key");
          String customType = adnConfig.optString("custom_type");
          String adapterClassName = adnConfig.optString("adapter_class_name");
          // Defaults when keys are absent: no_initialize "0", token_time_out 2000, ex_rate 1.0,
          // and empty price_key and unit_key.
          String noInitialize = adnConfig.optString("no_initialize", "0");
          JSONObject serverParams = adnConfig.optJSONObject("server_params");
          int tokenTimeOut = adnConfig.optInt("token_time_out", 2000);
          String[] iv = AdapterConfig.parseKeys(adnConfig, "iv");
          String[] rv = AdapterConfig.parseKeys(adnConfig, "rv");
          String[] banner = AdapterConfig.parseKeys(adnConfig, "banner");
          String[] nativeAd = AdapterConfig.parseKeys(adnConfig, "native_ad");
          String[] open = AdapterConfig.parseKeys(adnConfig, "open");
          String priceKey = adnConfig.optString("price_key", "");
          String unitKey = adnConfig.optString("unit_key", "");
          double exRate = adnConfig.optDouble("ex_rate", 1.0d);

          AdapterConfig adapterConfig = new AdapterConfig(
                  adnName, appId, appKey, adapterClassName, customType, noInitialize,
                  tokenTimeOut, serverParams, iv, rv, banner, nativeAd, open, priceKey, unitKey, exRate);

          // TextUtils.equals is null-safe. Only the exact value "1" goes to the RTB map; "0", ""
          // or "2" go to adapterConfigs.
          if (!TextUtils.equals(customType, "1")) {
            adapterConfigs.put(adnName, adapterConfig);
          } else {
            rtbAdapterConfigs.put(adnName, adapterConfig);
          }
        }
      }
    }
    return initConf.toString();
  }

  /**
   * Restores what saveCommonConfig stored, with the same parsing and clamping but no write-back.
   * Malformed JSON throws JSONException up to initConfig.
   */
  private void loadCommonConfig() throws JSONException {
    String commonConfig = settings.getString("tt_app_common_config");
    if (!TextUtils.isEmpty(commonConfig)) {
      JSONObject json = new JSONObject(commonConfig);
      eventCacheSize = json.optInt("event_cache_size", 1);
      eventBatchSize = json.optInt("event_batch_size", 100);
      // Batch size must lie within 1..1000; for example 0 or 1500 becomes 100.
      if (eventBatchSize <= 0 || eventBatchSize > 1000) {
        eventBatchSize = 100;
      }
      eventSendType = json.optInt("event_send_type", 0);
      routineInterval = json.optLong("event_routine_interval", 2 * 60 * 1000);
      // The interval must lie within 10000..300000 ms; for example 5000 or 600000 becomes 120000.
      if (routineInterval < 10 * 1000 || routineInterval > 5 * 60 * 1000) {
        routineInterval = 2 * 60 * 1000;
      }
      int preFetchCount = json.optInt("pre_fetch_count", 20);
      AdLoadManager.getInstance().setPreFetchCount(preFetchCount);
      LogConfig.setUseNewLogLib(json.optInt("if_use_new_loglib", 1));
    }
    // Logged even when nothing was stored, so the defaults show up.
    Logger2.warn("TTSETTING", "load--mEventBatchSize=" + eventBatchSize +
            ",mEventSendType=" + eventSendType +
            ", routineInterval=" + routineInterval);
  }

  /**
   * Restores the network configs written by saveAdnInitConfig. Text that is not a JSON object
   * makes the JSONObject constructor throw, which propagates to initConfig.
   */
  private void loadAdnInitConfig() throws JSONException {
    String adnInitConfig = settings.getString("adn_init_conf");
    if (!TextUtils.isEmpty(adnInitConfig)) {
      // the stored value is encoded unless it is plain JSON
      if (!adnInitConfig.startsWith("[") && !adnInitConfig.startsWith("{")) {
        adnInitConfig = ConfigCodec.decode(adnInitConfig);
      }
      parseAdapterConfigs(new JSONObject(adnInitConfig));
    }
  }

  /**
   * Groups entries by rit id, sorts each group, and registers each group's best config. It then
   * saves the set of seen rit ids and swaps the new map in. Returns the array's text, or null for
   * null input.
   */
  private String parseRits(JSONArray rits) {
    if (rits == null) {
      return null;
    }

    // A local map that shadows the field, so a partly built map is never visible to readers. It is
    // assigned to the field only after every step succeeds.
    Map<String, RitGroup> ritGroups = new HashMap<>();
    int ritCount = rits.length();
    try {
      Set<String> ritIdSet = new HashSet<>();
      for (int i = 0; i < ritCount; i++) {
        // A non-object element throws JSONException, caught below. Nothing is then registered,
        // saved or swapped in, but the method still returns the array text.
        JSONObject ritObj = rits.getJSONObject(i);
        // The id is recorded even when AdnConfig.parse returns null, and the set collapses
        // duplicate ids.
        ritIdSet.add(ritObj.optString("rit_id"));
        AdnConfig adnConfig = AdnConfig.parse(ritObj);
        if (adnConfig != null) {
          RitGroup ritGroup = ritGroups.get(adnConfig.getRitId());
          if (ritGroup == null) {
            // The first entry seen for an id sets the group's cache size; later entries with the
            // same id do not change it.
            ritGroup = new RitGroup(adnConfig.getRitId(), adnConfig.getCacheSize());
          }
          // A nonzero category puts the entry in the bidding list; category 0 puts it in the
          // waterfall list.
          if (adnConfig.getCategory() != 0) {
            ritGroup.addBidding(adnConfig);
          } else {
            ritGroup.addWaterfall(adnConfig);
          }
          ritGroups.put(adnConfig.getRitId(), ritGroup);
        }
      }
      for (RitGroup ritGroup : ritGroups.values()) {
        // Sorting happens before getBestAdn, whose pick depends on this order.
        ritGroup.sort();
        AdnConfig adnConfig = ritGroup.getBestAdn();
        if (adnConfig != null) {
          registerAdnConfig(adnConfig);
        }
      }

      JSONArray ritArr = new JSONArray();
      for (String ritId : ritIdSet) {
        ritArr.put(ritId);
      }
      // Failures while saving the id list are swallowed, so the map swap below still happens.
      try {
        // The ids are stored as a JSON array string under "rits" in private preferences and also
        // handed to MediationManager.
        SharedPreferences sp = AdManagerFactory.getContext().getSharedPreferences("tt_mediation_rits", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("rits", ritArr.toString());
        editor.apply();
        MediationManager.setRits(ritArr);
      } catch (Throwable ignored) {
      }

      this.ritGroups = ritGroups;
    } catch (JSONException ignored) {
    }

    return rits.toString();
  }

  /**
   * Queues the work on ThreadManager and returns at once. A null config or null rit id is ignored
   * inside the task.
   */
  public static void registerAdnConfig(final AdnConfig config) {
    ThreadManager.execute(new Runnable() {
      public void run() {
        if (config == null || config.getRitId() == null) {
          return;
        }

        // For bidding configs, each of primary and secondary is tracked only if needsTrack
        // approves it. Otherwise tracking for the rit id is removed and cleared.
        if (config.isBidding()) {
          if (AdShowTracker.getInstance().needsTrack(config.getPrimary())) {
            AdShowTracker.getInstance().track(config.getPrimary());
          }
          if (AdShowTracker.getInstance().needsTrack(config.getSecondary())) {
            AdShowTracker.getInstance().track(config.getSecondary());
          }
        } else {
          // The "" + prefix turns the rit id into the string key these trackers take.
          AdShowTracker.getInstance().untrack("" + config.getRitId());
          AdShowTracker.getInstance().clearTrack("" + config.getRitId());
        }

        // Bidding slots report their primary and cache their secondary, each behind its own check.
        // Other slots record their slot type under the rit id in both the reporter and the cache.
        for (AdSlotConfig slot : config.getAdSlots()) {
          if (slot.isBidding()) {
            if (AdShowReporter.getInstance().needsReport(slot.getPrimary())) {
              AdShowReporter.getInstance().report(slot.getPrimary());
            }
            if (CreativeCache.getInstance().needsCache(slot.getSecondary())) {
              CreativeCache.getInstance().cache(slot.getSecondary());
            }
          } else {
            AdShowReporter.getInstance().storeSlot("" + config.getRitId(), slot.getSlotType());
            CreativeCache.getInstance().storeSlot("" + config.getRitId(), slot.getSlotType());
          }
        }
      }
    });
  }

  /**
   * Same decode step as loadAdnInitConfig, but this one expects an array. Text starting with '{'
   * reaches the JSONArray constructor and throws.
   */
  private void loadRitConfig() throws JSONException {
    String ritConfig = settings.getString("rit_conf");
    if (!TextUtils.isEmpty(ritConfig)) {
      if (!ritConfig.startsWith("[") && !ritConfig.startsWith("{")) {
        ritConfig = ConfigCodec.decode(ritConfig);
      }
      JSONArray rits = new JSONArray(ritConfig);
      parseRits(rits);
    }
  }

  /**
   * The lock is taken only while INSTANCE is still null; the second check stops two racing threads
   * from each creating an instance.
   */
  public static AdConfigManager getInstance() {
    if (INSTANCE == null) {
      synchronized (AdConfigManager.class) {
        if (INSTANCE == null) {
          INSTANCE = new AdConfigManager();
        }
      }
    }
    return INSTANCE;
  }

  private void clearAdapterConfigs() {
    adapterConfigs.clear();
    rtbAdapterConfigs.clear();
  }

  @Override
  public String getEtag() {
    // Read once from the global settings and cached. If the stored value is null, it is read again
    // on each call.
    if (etag == null) {
      etag = SdkSettingsManager.getSettings().getString("etag");
    }
    return etag;
  }

  @Override
  public void saveAdnConfig(JSONObject json) {
    ConfigEvents.getInstance().saveConfig(json);
  }

  @Override
  public AdnConfigHolder getAdnConfigHolder(String adnName) {
    return ConfigEvents.getInstance().getHolder(adnName);
  }

  /**
   * Returns the config that ranked first when the group was sorted, or null for an unknown rit id.
   */
  @Override
  public AdnConfig getRitGroup(String ritId) {
    RitGroup ritGroup = ritGroups.get(ritId);
    if (ritGroup != null) {
      return ritGroup.getBestAdn();
    }
    return null;
  }

  /**
   * Applies the same rules as loadCommonConfig and also stores the JSON, so the next initConfig
   * restores these values. Null is ignored.
   */
  @Override
  public void saveCommonConfig(JSONObject json) {
    if (json != null) {
      eventCacheSize = json.optInt("event_cache_size", 1);
      eventBatchSize = json.optInt("event_batch_size", 100);
      if (eventBatchSize <= 0 || eventBatchSize > 1000) {
        eventBatchSize = 100;
      }
      eventSendType = json.optInt("event_send_type", 0);
      routineInterval = json.optLong("event_routine_interval", 2 * 60 * 1000);
      if (routineInterval < 10 * 1000 || routineInterval > 5 * 60 * 1000) {
        routineInterval = 2 * 60 * 1000;
      }
      int preFetchCount = json.optInt("pre_fetch_count", 20);
      AdLoadManager.getInstance().setPreFetchCount(preFetchCount);
      LogConfig.setUseNewLogLib(json.optInt("if_use_new_loglib", 1));
      Logger2.warn("TTSETTING", "save--mEventBatchSize=" + eventBatchSize +
              ",mEventSendType=" + eventSendType +
              ", routineInterval=" + routineInterval);
      settings.putString("tt_app_common_config", json.toString());
    }
  }

  @Override
  public boolean isAdnConfigEmpty() {
    // True only when both network maps are empty, for example before any network config has been
    // parsed.
    return adapterConfigs.isEmpty() && rtbAdapterConfigs.isEmpty();
  }

  @Override
  public void printVersionInfo() {
    // Logs, for each non-RTB network, whether AdapterManager has an adapter for it; networks only
    // in the RTB map are not listed. Nothing is logged when there is no context.
    Context context = AdManagerFactory.getContext();
    Map<String, AdapterConfig> configs = adapterConfigs;
    if (context != null && configs != null) {
      String title = "PAGMediation version information";
      Logger2.verbose("PAGMediationSDK_SDK_Init", "The currently connected PAGMediation SDK version is: 7.5.6.2");
      Logger2.debug("PAGMediationSDK_SDK_Init", "------------------ PAGMediation Version Information start ---------------------");
      if (configs != null) {
        for (String adner : configs.keySet()) {
          // A failure for one network is swallowed, so the loop moves on to the rest.
          try {
            if (!TextUtils.isEmpty(adner)) {
              PAGMAdapter adapter = AdapterManager.getInstance().getAdapter(adner);
              if (adapter != null) {
                Logger2.warn("PAGMediationSDK_InitChecker", "The " + "adater of [" + adner + "] sdk is detected" + ", the version number of adater is " + adapter.getAdapterVersion() + ", and the version number of sdk is " + adapter.getSDKVersionInfo());
              } else {
                Logger2.warn("PAGMediationSDK_InitChecker", "Not introduced " + "[" + adner + "] Adapter, please check the related introduction");
              }
            }
          } catch (Throwable ignored) {
          }
        }
      }
      Logger2.debug("PAGMediationSDK_SDK_Init", "------------------ " + title + " end --------------------- ");
    }
  }

  @Override
  public void loadAd(final AdContext context, final AdListener2 climb) {
    // Looks up the group by the listener's slot id and starts its load. Null arguments or an
    // unknown slot do nothing and trigger no listener callback here.
    if (context != null && climb != null) {
      final RitGroup group = ritGroups.get(climb.getSlotId());
      if (group != null) {
        group.loadAd(context, climb.getSlotId());
      }
    }
  }

  @Override
  public void saveRits(JSONArray rits) {
    // Persists only when parsing returned text and encoding succeeded; otherwise the stored
    // rit_conf stays as it was.
    String ritConf = parseRits(rits);
    if (ritConf != null) {
      String encoded = ConfigCodec.encode(ritConf);
      if (encoded != null) {
        settings.putString("rit_conf", encoded);
      }
    }
  }

  @Override
  public void updateConfig(JSONObject config, boolean fromNet) throws Throwable {
    // The base class runs first. A null config throws when the two switch values are read below.
    super.updateConfig(config, fromNet);
    int use_new_sdk_init = config.optInt("use_new_sdk_init", 0);
    boolean is_new_mediation = config.optBoolean("is_new_mediation", false);
    SdkSettingsManager.getSwitchSettings().putInt("use_new_sdk_init", use_new_sdk_init);
    SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", is_new_mediation);
    // The config is forwarded to ConfigEvents only when use_new_sdk_init is nonzero; the default
    // is 0.
    if (use_new_sdk_init != 0) {
      ConfigEvents.getInstance().updateConfig(config, fromNet);
    }
  }

  @Override
  public void initConfig(boolean fromNet) throws Throwable {
    // Returns early once isInitialized reports true. An exception from any loader skips the
    // loaders after it and the base initConfig.
    if (isInitialized()) {
      return;
    }

    loadAdnInitConfig();
    loadRitConfig();
    loadCommonConfig();

    super.initConfig(fromNet);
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

    // Null is ignored; otherwise the inherited parser field is replaced with the result for this
    // config.
    parser = ConfigParser.parseSettings(config, SdkSettingsManager.getSettings());
  }

  @Override
  public void savePerfConfig(JSONObject config) {
    // The config must be non-null. A perf_con object is applied before it is stored, and any
    // Throwable is swallowed, so a failed apply also skips the store.
    if (config.has("perf_con")) {
      try {
        JSONObject perfConfig = config.optJSONObject("perf_con");
        if (perfConfig != null) {
          applyPerfConfig(perfConfig, null);
          SdkSettingsManager.getSettings().putString("perf_con", perfConfig.toString());
        }
      } catch (Throwable ignored) {
      }
    }
  }

  @Override
  public boolean isRitEmpty() {
    // True until parseRits succeeds with at least one entry that AdnConfig.parse accepts.
    return ritGroups.isEmpty();
  }

  public Map<String, AdapterConfig> getAdapterConfigs() {
    // Returns the live map, not a copy, and covers non-RTB networks only.
    return adapterConfigs;
  }

  @Override
  public AdapterConfig getAdapterConfig(String platformAdn) {
    // Checks the non-RTB map first, then the RTB map, and returns null when neither has the name.
    AdapterConfig config = adapterConfigs.get(platformAdn);
    if (config != null) {
      return config;
    }
    return rtbAdapterConfigs.get(platformAdn);
  }

  @Override
public List<AdapterConfig> getRtbAdapterConfigs() {
        // Builds a new list on each call with only non-null, enabled entries, in the map's
        // unspecified iteration order.
        List<AdapterConfig> configs = new ArrayList<>();
        Iterator<Map.Entry<String, AdapterConfig>> entries = rtbAdapterConfigs.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, AdapterConfig> entry = entries.next();
            AdapterConfig config = entry.getValue();
            if (config != null && config.isEnabled()) {
                configs.add(config);
            }
        }
        return configs;
  }

  @Override
  public void saveAdnInitConfig(JSONObject initConf) {
    // Null input leaves both the maps and the stored adn_init_conf unchanged; the value is also
    // kept when encoding returns null.
    String adnInitConf = parseAdapterConfigs(initConf);
    if (adnInitConf != null) {
      String encoded = ConfigCodec.encode(adnInitConf);
      if (encoded != null) {
        settings.putString("adn_init_conf", encoded);
      }
    }
  }
}
