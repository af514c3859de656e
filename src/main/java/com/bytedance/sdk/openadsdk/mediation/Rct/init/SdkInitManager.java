/*
 * Process-wide holder for the mediation config. It picks the ConfigParser implementation once,
 * from switch settings read when its single instance is built: no parser unless is_new_mediation
 * is true, then MediationSettings when use_new_sdk_init is nonzero, else LocalConfigStore. It also
 * looks up an adapter config for a load request and reads event batching sizes from the matching
 * settings store.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.init;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.config2.MediationSettings;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.config.LocalConfigStore;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;

import org.json.JSONObject;

public class SdkInitManager {
    private volatile static SdkInitManager sInstance;

    /**
     * Read only in the constructor, so a later write to use_new_sdk_init does not affect the
     * instance already built.
     */
    private final int useNewSdkInit;
    private final boolean isNewMediation;

    /**
     * Stays null when is_new_mediation was false at construction, so callers of getConfig must
     * handle null.
     */
    private ConfigParser config;

    private SdkInitManager() {
        useNewSdkInit = SdkSettingsManager.getSwitchSettings().getInt("use_new_sdk_init", 0);
        isNewMediation = SdkSettingsManager.getSwitchSettings().getBoolean("is_new_mediation", false);
        if (isNewMediation()) {
            config = isNewSdkInit() ? new MediationSettings() : new LocalConfigStore();
        }
    }

    public static SdkInitManager getInstance() {
        if (sInstance == null) {
            synchronized (SdkInitManager.class) {
                if (sInstance == null) {
                    sInstance = new SdkInitManager();
                }
            }
        }

        return sInstance;
    }

    public boolean isNewMediation() {
        return isNewMediation;
    }

    public ConfigParser getConfig() {
        return config;
    }

    /** The new SDK init's state: the adapters' init loader. */
    public AdnInitLoader getState() {
        return AdnInitLoader.getInstance();
    }

    /**
     * Returns null when the request, its ad context or its network name is missing or empty, or
     * when no config parser exists.
     */
    public static AdapterConfig getAdapter(AdLoadRequest loadRequest) {
        if (loadRequest != null) {
            AdContext ad = loadRequest.getAdContext();
            String adnName = null;
            if (ad != null) {
                adnName = ad.getAdnName();
            }
            ConfigParser config = SdkInitManager.getInstance().getConfig();
            if (!TextUtils.isEmpty(adnName) && config != null) {
                return config.getAdapter(adnName);
            }
        }
        return null;
    }

    /**
     * 获取缓存事件大小和批量上报大小
     */
    public Pair<Integer, Integer> getEventCacheConfig() {
        // The first Pair value is the batch size and the second is the cache size. Example:
        // {"event_batch_size":50} gives (50, 1). An empty string or unparsable JSON gives (100,
        // 1).
        try {
            String appCommonConfig;
            if (isNewSdkInit()) {
                appCommonConfig = SdkSettingsManager.getNewSettings().getString("tt_app_common_config");
            } else {
                appCommonConfig = SdkSettingsManager.getSettings().getString("tt_app_common_config");
            }
            if (!TextUtils.isEmpty(appCommonConfig)) {
                JSONObject commonConfig = new JSONObject(appCommonConfig);
                int cacheSize = commonConfig.optInt("event_cache_size", 1);
                int batchSize = commonConfig.optInt("event_batch_size", 100);
                return Pair.create(batchSize, cacheSize);
            }
        } catch (Throwable ignored) {
        }
        return Pair.create(100, 1);
    }

    public boolean isNewSdkInit() {
        return useNewSdkInit != 0;
    }
}
