/*
 * Extends ConfigParser to load and save server-delivered mediation settings, handing each kind to
 * a singleton manager. Adapter configs go to AdnInitConfigManager, rit waterfalls to
 * RitConfigManager, splash waterfalls to SplashConfigManager, and events and adapter info to
 * AdnRepository. Event settings from the common config are range-checked into fields here. The
 * JSON is also written under "tt_app_common_config", so loadAllConfigs can rebuild those fields on
 * a later start. loadAllConfigs does nothing once isLoaded reports true, and it calls the managers
 * before the superclass load.
 */
package com.bytedance.sdk.openadsdk.mediation.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.crypto.LogConfig;
import com.bytedance.sdk.openadsdk.mediation.config3.AdnRepository;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.PreloadManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.config.LocalConfigStore;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationSettings extends ConfigParser {

    /**
     * Events per batch, kept within 1..1000 and reset to 100 otherwise.
     */
    private int eventBatchSize = 100;

    /**
     * Only saveCommonConfig sets this, and loadCommonConfig does not read it back, so after a
     * restart it stays 1 until the next save.
     */
    private int eventCacheSize = 1;

    private int eventSendType = 0;

    /**
     * Milliseconds, kept within 10000..300000 and reset to 120000 otherwise.
     */
    private long eventRoutineInterval = 120000;


    public MediationSettings() {
        super();
        // The new-settings store holds the common config JSON and the etag.
        this.settings = SdkSettingsManager.getNewSettings();
    }

    @Override
    public void loadAllConfigs(boolean disableLoadPerfConfig) throws Throwable {
        if (isLoaded()){
            return;
        }
        // Splash config is loaded before rits, and loading it releases any preload callbacks
        // queued in SplashConfigManager, even when nothing is stored.
        AdnInitConfigManager.getInstance().loadConfigs();
        loadCommonConfig();
        AdnRepository.getInstance().loadCache();
        SplashConfigManager.getInstance().loadSplashConfig();
        RitConfigManager.getInstance().loadRits();

        super.loadAllConfigs(disableLoadPerfConfig);
    }

    private void loadCommonConfig() {
        try {
            String commonConfig = this.settings.get("tt_app_common_config");
            if (!TextUtils.isEmpty(commonConfig)) {
                // The opt getters fall back to defaults instead of throwing, so only this
                // constructor can fail, and malformed JSON leaves every field unchanged.
                JSONObject jsonObject = new JSONObject(commonConfig);
                this.adReviewSetting = jsonObject.optJSONObject("ad_review_setting");
                //批量事件发送条数
                this.eventBatchSize = jsonObject.optInt("event_batch_size", 100);
                // For example, 0 or 5000 become 100, while 500 is kept.
                if (this.eventBatchSize <= 0 || this.eventBatchSize > 1000) {
                    this.eventBatchSize = 100;
                }
                this.eventSendType = jsonObject.optInt("event_send_type", 0);
                this.eventRoutineInterval = jsonObject.optLong("event_routine_interval", 120000L);
                // For example, 5000 or 600000 become 120000, while 60000 is kept.
                if (this.eventRoutineInterval < 10000 || this.eventRoutineInterval > 300000) {
                    this.eventRoutineInterval = 120000;
                }
                // Unlike the event values, the preload size is passed on without any range check.
                int mMaxPreloadSize = jsonObject.optInt("pre_fetch_count",20);
                PreloadManager.getInstance().setMaxPreloadSize(mMaxPreloadSize);


                this.alternateSendEnable = jsonObject.optBoolean("alternately_send_enable", false);
                // The list is replaced only when the array has at least one element; a missing or
                // empty array, or a false flag, keeps the previous list, and blank entries are
                // dropped.
                if (alternateSendEnable) {

                    List<String> sendEvent= new ArrayList<String>();
                    JSONArray events = jsonObject.optJSONArray("alternately_send_list");
                    if (events != null && events.length() != 0) {
                        for (int i = 0; i < events.length(); i++) {
                            String event = events.optString(i);
                            if (!TextUtils.isEmpty(event)) {
                                sendEvent.add(event);
                            }
                        }
                        alternateSendList = sendEvent;
                    }
                }
            }
            Logger2.debug("TTSETTING", "load--mEventBatchSize=" + eventBatchSize
                    + ",mEventSendType=" + eventSendType + ", routineInterval=" + eventRoutineInterval);
        } catch (JSONException ignore) {

        }
    }

    @Override
    public String getEtag() {
        // Once a non-null etag is cached it is never re-read; a null result is fetched again on
        // the next call.
        if (this.etag == null) {
            this.etag = SdkSettingsManager.getNewSettings().get("etag");
        }
        return this.etag;
    }

    @Override
    public void saveSettings(JSONObject data) {
        // A null argument keeps the previous commonSettings.
        if (data == null) return;

        this.commonSettings = ConfigParser.parseSettings(data, SdkSettingsManager.getNewSettings());
    }

    @Override
    public void saveCommonConfig(JSONObject commonConfig) {
        if (commonConfig != null) {
            this.adReviewSetting = commonConfig.optJSONObject("ad_review_setting");
            // Default 1 when the key is absent.
            this.eventCacheSize = commonConfig.optInt("event_cache_size", 1);
            this.eventBatchSize = commonConfig.optInt("event_batch_size", 100);
            if (this.eventBatchSize <= 0 || this.eventBatchSize > 1000) {
                this.eventBatchSize = 100;
            }
            this.eventSendType = commonConfig.optInt("event_send_type", 0);
            this.eventRoutineInterval = commonConfig.optLong("event_routine_interval", 120000L);
            if (this.eventRoutineInterval < 10000 || this.eventRoutineInterval > 300000) {
                this.eventRoutineInterval = 120000L;
            }
            int mMaxPreloadSize = commonConfig.optInt("pre_fetch_count", 20);
            PreloadManager.getInstance().setMaxPreloadSize(mMaxPreloadSize);

            // Default 1 when the key is absent.
            LogConfig.setUseNewLogLib(commonConfig.optInt("if_use_new_loglib", 1));
            Logger2.debug("TTSETTING", "save--mEventBatchSize=" + eventBatchSize
                    + ",mEventSendType=" + eventSendType + ", routineInterval=" + eventRoutineInterval);
            this.alternateSendEnable = commonConfig.optBoolean("alternately_send_enable", false);
            if (alternateSendEnable) {

                List<String> sendEvent= new ArrayList<String>();
                JSONArray events = commonConfig.optJSONArray("alternately_send_list");
                if (events != null && events.length() != 0) {
                    for (int i = 0; i < events.length(); i++) {
                        String event = events.optString(i);
                        if (!TextUtils.isEmpty(event)) {
                            sendEvent.add(event);
                        }
                    }
                    alternateSendList = sendEvent;
                }
            }


            // Stored only after the fields are applied; on reload, event_cache_size and
            // if_use_new_loglib are not read back from this copy.
            this.settings.put("tt_app_common_config", commonConfig.toString());
        }

    }

    @Override
    public void uploadEvents(JSONObject events) {
        AdnRepository.getInstance().saveConfig(events);
    }

    @Override
    public void savePerfConfig(JSONObject data) {
        // A null argument throws here, outside the try.
        if (data.has("perf_con")) {
            try {
                JSONObject perfConfig = data.optJSONObject("perf_con");
                if (perfConfig != null) {
                    // The config is applied before it is stored, so a Throwable from applying
                    // skips storage and is swallowed.
                    applyPerfConfig(perfConfig, null);
                    SdkSettingsManager.getNewSettings().put("perf_con", perfConfig.toString());
                }
            } catch (Throwable e) {

            }
        }
    }

    @Override
    public boolean hasNoAdapters() {
        // True only when both adapter maps are empty; unlike the getters, this does not trigger a
        // load from storage.
        return AdnInitConfigManager.getInstance().isEmpty();
    }

    @Override
    public long getEventRoutineInterval() {
        return this.eventRoutineInterval;
    }

    @Override
    public AdnConfigHolder getAdapterInfo(String adnName) {
        return AdnRepository.getInstance().getConfig(adnName);
    }

    @Override
    public void saveAdnConfig(JSONObject adnConfig) {
        AdnInitConfigManager.getInstance().saveConfigs(adnConfig);
    }

    @Override
    public boolean isRewardAdapter(String adnName) {
        // The answer is whether the name has a cached adapter config.
        return AdnInitConfigManager.getInstance().hasCachedConfig(adnName);
    }

    @Override
    public AdapterConfig getAdapter(String adnName) {
        return AdnInitConfigManager.getInstance().getConfig(adnName);
    }


    @Override
    public Collection<AdapterConfig> getAdapters(boolean isRewardedOr) {
        // True returns only the cached configs, false only the non-cached ones.
        return AdnInitConfigManager.getInstance().getConfigs(isRewardedOr);
    }

    @Override
    public void saveRitConfig(JSONArray ritArray) {
        RitConfigManager.getInstance().saveRits(ritArray);
    }


    @Override
    public WaterfallConfig getRitConfig(String rit) {
        return RitConfigManager.getInstance().getRitInfo(rit);
    }

    @Override
    public void reportUserValue(AdBidItem bidItem, AdRequest2 request2) {
        // The report itself runs later on a worker thread.
        RitConfigManager.getInstance().dispatchRitRequest(bidItem,request2);

    }
    @Override
    public void saveSdkInitConfig(JSONObject data, boolean hasNoAdapter) throws Throwable {


        // The superclass runs first; the two switches are then stored every time, and the local
        // store is written only when use_new_sdk_init is 0, which is also its default when the key
        // is missing.
        super.saveSdkInitConfig(data, hasNoAdapter);

        int useNewSdkInit = data.optInt("use_new_sdk_init", 0);
        boolean isNewMediation = data.optBoolean("is_new_mediation", false);
        SdkSettingsManager.getSwitchSettings().put("use_new_sdk_init", useNewSdkInit);
        SdkSettingsManager.getSwitchSettings().put("is_new_mediation", isNewMediation);
        if (useNewSdkInit == 0) {
            new LocalConfigStore().saveSdkInitConfig(data, hasNoAdapter);
        }
    }
}
