/*
 * A ConfigParser that keeps mediation config in a key-value settings store and in memory. The save
 * methods parse server JSON into in-memory state (adapter configs split by custom_type into reward
 * and non-reward maps, per-placement RitInfo waterfalls, event reporting limits) and write it back
 * under adn_init_conf, rit_conf and tt_app_common_config, the first two passed through
 * ConfigCodec.encode. loadAllConfigs rebuilds the same state from those keys once per instance,
 * decoding any value that does not start with a JSON bracket. The adapter maps are concurrent
 * because init tasks on other threads read them.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.init.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.PreloadManager;
import com.bytedance.sdk.openadsdk.mediation.config2.MediationSettings;
import com.bytedance.sdk.openadsdk.mediation.core.MediationManager;
import com.bytedance.sdk.openadsdk.mediation.codec.ConfigCodec;
import com.bytedance.sdk.openadsdk.mediation.config3.AdnRepository;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.RitInfo;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfigStore extends ConfigParser {
    private final Map<String, AdapterConfig> nonRewardAdapters = new ConcurrentHashMap<>();
    private final Map<String, AdapterConfig> rewardAdapters = new ConcurrentHashMap<>();

    /**
     * Replaced wholesale by parseRitConfig, never edited in place, so a reader holds either the
     * old map or the new one.
     */
    private Map<String, RitInfo> ritInfos = new HashMap<>();


    /**
     * Event reporting limits, kept inside fixed ranges by loadCommonConfig and saveCommonConfig.
     */
    private int eventBatchSize = 100;

    private int eventCacheSize = 1;

    private int eventSendType = 0;

    //上报间隔
    private long eventRoutineInterval = 1000 * 60 * 2;

    public LocalConfigStore() {
        settings = SdkSettingsManager.getSettings();
    }

    /**
     * Clears both maps first, so the result reflects only this JSON. Each top-level key is a
     * network id. Values that are not JSON objects are skipped. Missing fields fall back to 2000
     * for token_time_out, 1 for ex_rate and "" for price_key and unit_key. custom_type "1" puts
     * the entry in rewardAdapters; any other value, including a missing one, puts it in
     * nonRewardAdapters.
     */
    private void parseAdapterConfigs(JSONObject source) {
        if (source != null) {
            clearAdapters();

            Iterator<String> iterator = source.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject adapterConfig = source.optJSONObject(key);
                    if (adapterConfig != null) {
                        String appId = adapterConfig.optString("app_id");
                        String appKey = adapterConfig.optString("app_key");
                        String customType = adapterConfig.optString("custom_type");
                        String adapterClass = adapterConfig.optString("adapter_class_name");
                        //1不初始化
                        String noInit = adapterConfig.optString("no_initialize", "0");
                        JSONObject serverParams = adapterConfig.optJSONObject("server_params");
                        int timeout = adapterConfig.optInt("token_time_out", 2000);
                        String[] moduleIvsArray = AdapterConfig.optStringArray(adapterConfig, "iv");

                        String[] moduleRvsArray = AdapterConfig.optStringArray(adapterConfig, "rv");
                        String[] moduleBvsArray = AdapterConfig.optStringArray(adapterConfig, "banner");
                        String[] moduleNvsArray = AdapterConfig.optStringArray(adapterConfig, "native_ad");
                        String[] moduleOvsArray = AdapterConfig.optStringArray(adapterConfig, "open");

                        String priceKey = adapterConfig.optString("price_key", "");
                        String unitKey = adapterConfig.optString("unit_key", "");
                        double exRate = adapterConfig.optDouble("ex_rate", 1);

                        AdapterConfig config = new AdapterConfig(
                                key,
                                appId, appKey,
                                adapterClass, customType, noInit, timeout,
                                serverParams,
                                moduleIvsArray,
                                moduleRvsArray,
                                moduleBvsArray,
                                moduleNvsArray,
                                moduleOvsArray,
                                priceKey, unitKey, exRate);

                        if (TextUtils.equals(customType, "1")) {
                            rewardAdapters.put(key, config);
                        } else {
                            nonRewardAdapters.put(key, config);
                        }
                    }
                }
            }
        }
    }

    /**
     * A value that starts with [ or { is parsed as plain JSON; anything else goes through
     * ConfigCodec.decode first. Parse errors are ignored and leave the maps as they were.
     */
    private void loadAdnInitConfig() {
        String configString = settings.getString("adn_init_conf");
        if (!TextUtils.isEmpty(configString)) {
            if (!configString.startsWith("[") && !configString.startsWith("{")) {
                configString = ConfigCodec.decode(configString);
            }
            try {
                parseAdapterConfigs(new JSONObject(configString));
            } catch (JSONException ignored) {
                //ignored
            }
        }
    }

    /**
     * Groups the array's entries by rit id into RitInfo objects. The first entry for an id creates
     * the RitInfo with its user-value and dynamic-waterfall flags. Entries with a nonzero user
     * value id are added as user-value configs, and the rest become the default. Each RitInfo is
     * then prepared and its waterfall registered. Returns the array's text whenever the source is
     * non-null, even after a parse error, and null only for a null source.
     */
    private String parseRitConfig(JSONArray source) {
        if (source != null) {
            Map<String, RitInfo> infos = new HashMap<>();
            int size = source.length();
            try {
                HashSet<String> ritSet = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = source.getJSONObject(i);
                    // Taken before WaterfallConfig.parse, so the saved id list also holds entries
                    // that fail to parse. An entry without rit_id adds "".
                    ritSet.add(obj.optString("rit_id"));
                    WaterfallConfig config = WaterfallConfig.parse(obj);
                    if (config == null) {
                        continue;
                    }
                    RitInfo info = infos.get(config.getRitId());

                    if (info == null) {
                        info = new RitInfo(config.getRitId(), config.isUserValueEnable(), config.isDynamicWaterfall());
                    }

                    if (config.getUserValueId() != 0) {
                        info.addUserValueConfig(config);
                    } else {
                        info.setDefaultConfig(config);
                    }
                    infos.put(config.getRitId(), info);
                }
                for (RitInfo info : infos.values()) {
                    info.prepare();
                    WaterfallConfig ritConfig = info.getWaterfallConfig();
                    if (ritConfig != null) {
                        ConfigParser.registerRitConfig(ritConfig);
                    }
                }

                //保存 Placement ID 列表
                JSONArray ritJson = new JSONArray();
                for (String ritId : ritSet) {
                    ritJson.put(ritId);
                }
                try {
                    Context context = AdManagerFactory.getContext();
                    SharedPreferences.Editor edit = context.getSharedPreferences("tt_mediation_rits", Context.MODE_PRIVATE).edit();
                    edit.putString("rits", ritJson.toString());
                    edit.apply();
                    MediationManager.setRits(ritJson);
                } catch (Throwable ignored) {
                }
                // Reached only when every element was a JSON object; getJSONObject throws
                // otherwise, and the previous map is kept.
                this.ritInfos = infos;
            } catch (JSONException ignored) {
                // ignored
            }
            return source.toString();
        } else {
            return null;
        }
    }

    private void clearAdapters() {
        nonRewardAdapters.clear();
        rewardAdapters.clear();
    }

    @Override
    public void saveSdkInitConfig(JSONObject sdkInitConfigList, boolean isPreLoad) throws Throwable {
        super.saveSdkInitConfig(sdkInitConfigList, isPreLoad);
        JSONObject configJson = sdkInitConfigList;
        int useNewSdkInit = configJson.optInt("use_new_sdk_init", 0);
        boolean isNewMediation = configJson.optBoolean("is_new_mediation", false);
        SdkSettingsManager.getSwitchSettings().putInt("use_new_sdk_init", useNewSdkInit);
        SdkSettingsManager.getSwitchSettings().putBoolean("is_new_mediation", isNewMediation);

        if (useNewSdkInit != 0) {
            new MediationSettings().saveSdkInitConfig(configJson, isPreLoad);
        }
    }

    /**
     * Applies the stored common config. Batch size outside 1..1000 becomes 100, and a routine
     * interval outside 10000..300000 ms becomes 120000. Example: event_routine_interval 5000
     * becomes 120000. alternateSendList is replaced only when alternately_send_list is a non-empty
     * array, so otherwise it keeps its earlier value. Only JSON errors are caught.
     */
    private void loadCommonConfig() {
        try {
            String commonConfig = settings.getString("tt_app_common_config");
            if (!TextUtils.isEmpty(commonConfig)) {
                JSONObject objCommonConf = new JSONObject(commonConfig);
                adReviewSetting = objCommonConf.optJSONObject("ad_review_setting");
                //广告事件上报配置
                eventCacheSize = objCommonConf.optInt("event_cache_size", 1);
                eventBatchSize = objCommonConf.optInt("event_batch_size", 100);
                if (eventBatchSize <= 0 || eventBatchSize > 1000) {
                    eventBatchSize = 100;
                }
                eventSendType = objCommonConf.optInt("event_send_type", 0);
                eventRoutineInterval = objCommonConf.optLong("event_routine_interval", 1000 * 60 * 2);
                if (eventRoutineInterval < 1000 * 10 || eventRoutineInterval > 1000 * 60 * 5) {
                    eventRoutineInterval = 1000 * 60 * 2;
                }
                //预取数量
                int preFetchCount = objCommonConf.optInt("pre_fetch_count", 20);
                PreloadManager.getInstance().setMaxPreloadSize(preFetchCount);
                alternateSendEnable = objCommonConf.optBoolean("alternately_send_enable", false);
                if (alternateSendEnable) {
                    List<String> tempList = new ArrayList<>();
                    JSONArray tempArray = objCommonConf.optJSONArray("alternately_send_list");
                    if (tempArray != null && tempArray.length() != 0) {
                        for (int i = 0; i < tempArray.length(); i++) {
                            String tempData = tempArray.optString(i);
                            if (!TextUtils.isEmpty(tempData)) {
                                tempList.add(tempData);
                            }
                        }
                        alternateSendList = tempList;
                    }
                }
            }
            Logger2.debug("TTSETTING", "load--mEventBatchSize=" + eventBatchSize + ",mEventSendType=" + eventSendType + ", routineInterval=" + eventRoutineInterval);
        } catch (JSONException ignored) {
        }

    }

    @Override
    public String getEtag() {
        // Cached once found. While the store has no etag this stays null and the store is read
        // again on each call, which lets prepare decide whether to seed from assets.
        if (etag == null) {
            etag = SdkSettingsManager.getSettings().getString("etag");
        }
        return etag;
    }


    @Override
    public void savePerfConfig(JSONObject source) {
        // Does nothing unless perf_con is present and is a JSON object. The object is applied
        // first and then stored as text, and any failure is swallowed.
        if (source.has("perf_con")) {
            try {
                JSONObject perfConfig = source.optJSONObject("perf_con");
                if (perfConfig != null) {
                    applyPerfConfig(perfConfig, null);
                    SdkSettingsManager.getSettings().putString("perf_con", perfConfig.toString());
                }
            } catch (Throwable ignored) {

            }
        }
    }

    @Override
    public void saveAdnConfig(JSONObject source) {
        // The in-memory maps are rebuilt before the encoded copy is written. If encode returns
        // null, nothing is stored and the next loadAllConfigs sees the older value.
        parseAdapterConfigs(source);

        if (source != null) {
            String sourceString = source.toString();
            if (!TextUtils.isEmpty(sourceString)) {
                String enc = ConfigCodec.encode(sourceString);
                if (enc != null) {
                    settings.putString("adn_init_conf", enc);
                }
            }
        }
    }

    @Override
    public void saveSettings(JSONObject source) {
        // A null source keeps the current commonSettings.
        if (source == null) {
            return;
        }

        commonSettings = ConfigParser.parseSettings(source, SdkSettingsManager.getSettings());
    }

    @Override
    public void uploadEvents(JSONObject data) {
        // Hands the data to AdnRepository.saveConfig; getAdapterInfo later reads from the same
        // repository.
        AdnRepository.getInstance().saveConfig(data);
    }

    @Override
    public void saveCommonConfig(JSONObject data) {
        if (data != null) {
            adReviewSetting = data.optJSONObject("ad_review_setting");
            //广告事件上报配置
            eventCacheSize = data.optInt("event_cache_size", 1);
            eventBatchSize = data.optInt("event_batch_size", 100);
            if (eventBatchSize <= 0 || eventBatchSize > 1000) {
                eventBatchSize = 100;
            }
            eventSendType = data.optInt("event_send_type", 0);
            eventRoutineInterval = data.optLong("event_routine_interval", 1000 * 60 * 2);
            if (eventRoutineInterval < 1000 * 10 || eventRoutineInterval > 1000 * 60 * 5) {
                eventRoutineInterval = 1000 * 60 * 2;
            }
            //预取数量
            int preFetchCount = data.optInt("pre_fetch_count", 20);
            PreloadManager.getInstance().setMaxPreloadSize(preFetchCount);
            Logger2.debug("TTSETTING", "save--mEventBatchSize=" + eventBatchSize + ",mEventSendType=" + eventSendType + ", routineInterval=" + eventRoutineInterval);
            alternateSendEnable = data.optBoolean("alternately_send_enable", false);
            if (alternateSendEnable) {
                List<String> tempList = new ArrayList<>();
                JSONArray tempArray = data.optJSONArray("alternately_send_list");
                if (tempArray != null && tempArray.length() != 0) {
                    for (int i = 0; i < tempArray.length(); i++) {
                        String tempData = tempArray.optString(i);
                        if (!TextUtils.isEmpty(tempData)) {
                            tempList.add(tempData);
                        }
                    }
                    alternateSendList = tempList;
                }
            }
            settings.putString("tt_app_common_config", data.toString());
        }
    }

    @Override
    public boolean isRewardAdapter(String adnId) {
        return rewardAdapters.containsKey(adnId);
    }

    @Override
    public AdnConfigHolder getAdapterInfo(String adnId) {
        return AdnRepository.getInstance().getConfig(adnId);
    }

    /**
     * Looks in the non-reward map first, then the reward map. Returns null when the id is in
     * neither.
     */
    @Override
    public AdapterConfig getAdapter(String adnId) {
        AdapterConfig adapter = nonRewardAdapters.get(adnId);
        if (adapter == null) {
            return rewardAdapters.get(adnId);
        }
        return adapter;
    }

    @Override
    public boolean hasNoAdapters() {
        return nonRewardAdapters.isEmpty() && rewardAdapters.isEmpty();
    }

    /**
     * Returns the live values view of a ConcurrentHashMap, so iteration is weakly consistent and
     * reflects later parses. True selects the reward (custom_type "1") adapters.
     */
    @Override
    public Collection<AdapterConfig> getAdapters(boolean isIv) {
        if (isIv) {
            return rewardAdapters.values();
        } else {
            return nonRewardAdapters.values();
        }
    }

    @Override
    public void saveRitConfig(JSONArray source) {
        // Parsing runs first, so in-memory waterfalls update even when encoding yields null and
        // nothing is stored.
        String sourceString = parseRitConfig(source);
        if (sourceString != null) {
            String enc = ConfigCodec.encode(sourceString);
            if (enc != null) {
                settings.putString("rit_conf", enc);
            }
        }
    }

    @Override
    public WaterfallConfig getRitConfig(String ritId) {
        // Returns null for an id that had no parsable entry in the last parse.
        RitInfo info = ritInfos.get(ritId);
        if (info != null) {
            return info.getWaterfallConfig();
        } else {
            return null;
        }
    }

    @Override
    public long getEventRoutineInterval() {
        return eventRoutineInterval;
    }

    @Override
    public void reportUserValue(final AdBidItem adBidItem, final AdRequest2 adRequestTag) {
        // Null arguments are ignored. The RitInfo is looked up when the task runs, so it uses the
        // map current at that time.
        if (adBidItem != null && adRequestTag != null) {
            ThreadManager.execute(new NamedRunnable("pagm_user_value") {
                @Override
                public void run() {
                    RitInfo info = (RitInfo) getRitMap(LocalConfigStore.this).get(adRequestTag.getRitId());
                    if (info != null) {
                        info.reportUserValue(adBidItem, adRequestTag.getRitId());
                    }
                }
            });
        }
    }

    private void loadRitConfig() {
        String configString = settings.getString("rit_conf");
        if (!TextUtils.isEmpty(configString)) {
            // Same decode rule as loadAdnInitConfig: text not starting with [ or { is decoded
            // first.
            if (!configString.startsWith("[") && !configString.startsWith("{")) {
                configString = ConfigCodec.decode(configString);
            }
            try {
                parseRitConfig(new JSONArray(configString));
            } catch (JSONException ignored) {
                //ignored
            }
        }
    }

    @Override
    public void loadAllConfigs(boolean async) throws Throwable {
        // 重复的时候不再执行解析
        if (isLoaded()) {
            return;
        }
        //从缓存中读取广告平台参数
        loadAdnInitConfig();
        //共同配置
        loadCommonConfig();
        //读取广告位对应的adapter，平台与广告位的层级关系
        loadRitConfig();
        super.loadAllConfigs(async);
    }


    /**
     * Returns the instance's current map itself, not a copy; reportUserValue reads RitInfo entries
     * through it.
     */
    public static Map getRitMap(LocalConfigStore adnStore) {
        return adnStore.ritInfos;
    }

}
