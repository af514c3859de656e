/*
 * Keeps the mediation SDK's runtime settings state and hands out per-app settings stores, with
 * most getters delegating straight to InitConfigManager. JSON from updateConfigFromJson is applied
 * and then starts initSdk, which runs the network initializer and, on completion with usable
 * config, marks the SDK ready, reports init timing once, refreshes AdManager and flushes queued
 * action callbacks. onInitResult separately gates a second queue of preload tasks: success runs
 * them, failure restarts initSdk in downgrade mode. Two flags drive these queues: sdkReady (set in
 * initSdk's completion) and configApplied (set in onInitResult).
 */
package com.bytedance.sdk.openadsdk.mediation.settings;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.config.init.InitConfigManager;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.core.ActionCallback;
import com.bytedance.sdk.openadsdk.mediation.core.ListCallback;
import com.bytedance.sdk.openadsdk.mediation.core.PreloadCallback;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.core.adn.AdnInfo;
import com.bytedance.sdk.openadsdk.mediation.nativead.callback.Callback2;
import com.bytedance.sdk.openadsdk.mediation.monitor.AdnInitializer;
import com.bytedance.sdk.openadsdk.mediation.monitor.InitEventReporter;
import com.bytedance.sdk.openadsdk.mediation.monitor.InitTimeRecorder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * SDK 配置管理器
 * <p>
 * 负责管理广告 SDK 的配置信息，包括广告平台配置、广告位配置、SDK 初始化等。
 * </p>
 * <p>
 * 主要功能：
 * <ul>
 *     <li>管理广告平台配置和广告位配置</li>
 *     <li>处理 SDK 初始化和状态管理</li>
 *     <li>维护配置的缓存和更新机制</li>
 *     <li>提供配置查询和验证功能</li>
 * </ul>
 * </p>
 */
public class SdkSettingsManager implements Lifecycle2 {
    /**
     * Elapsed-realtime stamp of the first initSdk call; later calls, including a downgrade retry,
     * keep the first value, so timings measure from the earliest attempt.
     */
    private long initTimeMillis;

    /**
     * Guards initTimeMillis so the compareAndSet in initSdk records the stamp only once.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Preload tasks that arrived before configApplied was set; created lazily in addPendingTask
     * and set back to null after onInitResult runs them. Access here is not synchronized.
     */
    private List<PreloadCallback> pendingTasks = null;


    /**
     * Set to true only by a successful onInitResult; once true, addPendingTask runs tasks at once
     * instead of queueing them.
     */
    private AtomicBoolean configApplied = new AtomicBoolean(false);


    /**
     * 待执行的回调列表
     */
    private List<ActionCallback> pendingCallbacks = new CopyOnWriteArrayList<>();


    /**
     * SDK 初始化状态标志
     */
    private final AtomicBoolean sdkReady = new AtomicBoolean(false);


    /**
     * 刷新待执行的回调
     */
    private void notifyCallbacks() {
        // Callbacks are held while cache mode is on or the SDK is not yet ready; they stay queued
        // until a later flush passes this check.
        if (!isSdkReadyAndEnabled()) {
            return;
        }
        synchronized (pendingCallbacks) {
            for (ActionCallback callback : pendingCallbacks) {
                callback.execute();
            }
            // Clearing inside the same lock as the loop means each queued callback runs once per
            // flush and is not replayed by a later flush.
            pendingCallbacks.clear();
        }
    }

    /**
     * 检查 SDK 是否已准备好
     * <p>
     * 缓存模式未开启且 SDK 已就绪时返回 true
     * </p>
     *
     * @return true 如果 SDK 已准备好，false 否则
     */
    public boolean isSdkReadyAndEnabled() {
        // Cache mode overrides readiness: with cache enabled this stays false even after sdkReady
        // is set, so addCallback keeps queueing.
        return !InitConfigManager.getInstance().isCacheEnabled() && isSdkReady();
    }

    /**
     * Runs the callback at once when isSdkReadyAndEnabled holds, otherwise queues it for
     * notifyCallbacks; a null callback is ignored.
     */
    public void addCallback(final ActionCallback callback) {
        if (callback == null) {
            return;
        }
        if (isSdkReadyAndEnabled()) {
            callback.execute();
            return;
        }
        synchronized (pendingCallbacks) {
            // Duplicate check uses the callback's equals, so adding the same instance twice before
            // a flush leaves one queued entry.
            if (!pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }
    }


    /**
     * Each store name is a fixed prefix plus the app id from AdConfigProvider, so settings of
     * different app ids live in separate AdStrategy stores.
     */
    public static String getRitSettingsKey() {
        return "pagm_sdk_rit_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    public static String getSwitchSettingsKey() {
        return "pagm_sdk_switch_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    public static String getAdnConfigKey() {
        return "pagm_sdk_adn_config_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    public static String getAdnInitKey() {
        return "pagm_sdk_adn_init_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    public static String getSettingsKey() {
        return "pagm_sdk_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    public static String getSplashKey() {
        return "pagm_sdk_splash_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    private static String getUserValueKey() {
        return "pagm_user_value_" + AdConfigProvider.getInstance().getAppId();
    }

    private static String getNewSettingsKey() {
        return "pagm_sdk_new_settings_" + AdConfigProvider.getInstance().getAppId();
    }

    public static AdStrategy getRitSettings() {
        return AdStrategy.get(getRitSettingsKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getNewSettings() {
        return AdStrategy.get(getNewSettingsKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getSettings() {
        return AdStrategy.get(getSettingsKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getSwitchSettings() {
        return AdStrategy.get(getSwitchSettingsKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getAdnConfigSettings() {
        return AdStrategy.get(getAdnConfigKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getAdnInitSettings() {
        return AdStrategy.get(getAdnInitKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getSplashSettings() {
        return AdStrategy.get(getSplashKey(), AdManagerFactory.getContext());
    }

    public static AdStrategy getUserValueSettings() {
        return AdStrategy.get(getUserValueKey(), AdManagerFactory.getContext());
    }

    /**
     * Unlike the other stores, this name carries no app id, so the ad-disable store is shared
     * across app ids.
     */
    public static AdStrategy getAdDisableSettings() {
        return AdStrategy.get("pagm_ad_disable", AdManagerFactory.getContext());
    }


    public String getAdnChannel() {
        return InitConfigManager.getInstance().getAppName();
    }

    public String getConfigUrl() {
        return InitConfigManager.getInstance().getChannel();
    }

    public String getSdkToken() {
        return InitConfigManager.getInstance().getPrivacyUrl();
    }

    public String getAppSecret() {
        return InitConfigManager.getInstance().getLogTag();
    }

    public String getAppKey() {
        return InitConfigManager.getInstance().getUserAgent();
    }

    public String getAppName() {
        return InitConfigManager.getInstance().getAppId();
    }

    public boolean hasValidConfig() {
        // True only when cache mode is off and isConfigLoaded reports false; initSdk snapshots
        // this before initializing to decide whether completion work runs.
        return !InitConfigManager.getInstance().isCacheEnabled() && !InitConfigManager.getInstance().isConfigLoaded();
    }

    public void setUserAgent(String userAgent) {
        InitConfigManager.getInstance().setTestDeviceId(userAgent);
    }

    public String getRegion() {
        return InitConfigManager.getInstance().getSdkVersion();
    }

    public String getCountryCode() {
        return InitConfigManager.getInstance().getRegion();
    }

    /**
     * 检查是否允许广告事件
     *
     * @return active_control 与 ad_event_control 均未开启时为 true
     */
    public boolean isAdEventAllowed() {
        // Every type check below follows the same rule: false whenever active_control is true,
        // otherwise false only when its own flag is true. A missing flag counts as off, so an
        // empty flag map allows all types. Flag values are cast to Boolean, so a non-Boolean value
        // throws ClassCastException.
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("ad_event_control");
        return flag == null || !flag;
    }

    /**
     * 检查是否允许 full 广告类型
     *
     * @return active_control 与 type_full_control 均未开启时为 true
     */
    public boolean isFullControlAllowed() {
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("type_full_control");
        return flag == null || !flag;
    }

    /**
     * 检查是否允许 reward 广告类型
     *
     * @return active_control 与 type_reward_control 均未开启时为 true
     */
    public boolean isRewardAllowed() {
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("type_reward_control");
        return flag == null || !flag;
    }

    /**
     * 检查是否允许 Banner 广告类型
     *
     * @return active_control 与 type_banner_control 均未开启时为 true
     */
    public boolean isBannerAllowed() {
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("type_banner_control");
        return flag == null || !flag;
    }

    /**
     * 检查是否允许 Native 广告类型
     *
     * @return active_control 与 type_native_control 均未开启时为 true
     */
    public boolean isNativeAllowed() {
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("type_native_control");
        return flag == null || !flag;
    }

    /**
     * 检查是否允许 Splash 广告类型
     *
     * @return active_control 与 type_splash_control 均未开启时为 true
     */
    public boolean isSplashAllowed() {
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("type_splash_control");
        return flag == null || !flag;
    }

    /**
     * 检查是否允许 Feed 广告类型
     *
     * @return active_control 与 type_feed_control 均未开启时为 true
     */
    public boolean isFeedAllowed() {
        if (!isActiveControlOff()) return false;
        Boolean flag = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("type_feed_control");
        return flag == null || !flag;
    }


    /**
     * 配置版本号大于 0 时返回 true，无法解析时返回 false
     */
    public boolean hasPendingInit() {
        boolean reinit = false;
        try {
            // Example: version "1" or "2" gives true, "0" gives false, and an unparsable value is
            // swallowed by the catch and gives false.
            int currentVersion = Integer.valueOf(InitConfigManager.getInstance().getConfigVersion());
            if (currentVersion > 0) {
                reinit = true;
            }
        } catch (Exception ignored) {
        }
        return reinit;
    }

    public boolean isSlotBlocked(String adnName) {
        return InitConfigManager.getInstance().isSdkEnabled(adnName);
    }

    /**
     * 获取广告位配置信息
     *
     * @param slotKey 广告位名称
     * @return 广告位配置信息
     */
    public AdapterConfig getSlotInfo(String slotKey) {
        return InitConfigManager.getInstance().getAdnInfo(slotKey);
    }

    public boolean isLogReportAllowed() {
        // New mediation mode disables log reporting regardless of the debug-mode setting.
        if (SdkInitManager.getInstance().isNewMediation()) {
            return false;
        }
        return InitConfigManager.getInstance().isDebugMode();
    }

    /**
     * 检查广告位是否有效
     *
     * @param slotKey 广告位名称
     * @return 广告位是否有效
     */
    public boolean isSlotValid(String slotKey) {
        // A slot counts as valid only when isConfigLoaded is false, cache mode is off and a config
        // exists for the key.
        return !InitConfigManager.getInstance().isConfigLoaded()
                && !InitConfigManager.getInstance().isCacheEnabled()
                && InitConfigManager.getInstance().getAdnConfig(slotKey) != null;
    }


    /**
     * 过滤出尚无配置的广告位
     *
     * @param adnList 广告位列表
     * @return 尚无配置的广告位列表，没有时返回 null；缓存模式下原样返回
     */
    public List<String> filterUnloadedAdns(List<String> adnList) {
        // Null or empty input returns null rather than an empty list.
        if (adnList != null && adnList.size() > 0) {
            // In cache mode the caller's list itself is returned, without filtering.
            if (InitConfigManager.getInstance().isCacheEnabled()) {
                return adnList;
            }
            ArrayList<String> newAdns = new ArrayList<>();
            for (String slotName : adnList) {
                if (InitConfigManager.getInstance().getAdnConfig(slotName) == null) {
                    newAdns.add(slotName);
                }
            }
            // Example: for [a, b, c] where only b has a config, returns [a, c]; if all three have
            // configs, returns null.
            if (newAdns.size() > 0) {
                return newAdns;
            }
        }
        return null;
    }

    public AdnConfig getAdnConfig(String slotKey) {
        return InitConfigManager.getInstance().getAdnConfig(slotKey);
    }

    public long getCacheTime() {
        return InitConfigManager.getInstance().getLastUpdateTime();
    }

    public boolean hasAdSlotConfig(String adnKey) {
        // Cache mode answers true before the key is checked, so even an empty key passes.
        if (InitConfigManager.getInstance().isCacheEnabled()) {
            return true;
        }
        if (TextUtils.isEmpty(adnKey)) {
            return false;
        }
        AdnConfig adnConfigData = InitConfigManager.getInstance().getAdnConfig(adnKey);
        if (adnConfigData == null) {
            return false;
        }
        Map<Integer, List<AdSlotConfig>> slotConfigs = adnConfigData.getSlotConfigMap();
        // A config whose slot map is null or empty counts as having no slot config.
        return slotConfigs != null && slotConfigs.size() != 0;
    }

    public boolean isDebugMode() {
        return InitConfigManager.getInstance().isLogEnabled();
    }

    public boolean isConfigApplied() {
        return configApplied.get();
    }

    /**
     * Before configApplied is set, tasks are appended for onInitResult to run; a null callback
     * runs into execute immediately if config is already applied.
     */
    public void addPendingTask(PreloadCallback preloadCallback) {
        if (configApplied.get()) {
            preloadCallback.execute();
            return;
        }
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        pendingTasks.add(preloadCallback);
    }

    /**
     * 将 JSON 配置交给配置管理器
     *
     * @param data 配置数据
     */
    @Override
    public void updateConfig(JSONObject data) {
        InitConfigManager.getInstance().applyStrategy(data);
    }

    /**
     * 从JSON对象更新配置，之后启动初始化流程
     *
     * @param data          配置数据
     * @param isLocalConfig 传给配置管理器的标志
     */
    @Override
    public void updateConfigFromJson(JSONObject data, boolean isLocalConfig) {
        // Null data returns without starting initialization.
        if (data == null) {
            return;
        }
        try {
            // Whether applying the strategy succeeds or throws, initSdk(false) follows, so
            // initialization starts even with a bad payload.
            InitConfigManager.getInstance().applyStrategyWithFlag(data, isLocalConfig);
        } catch (Throwable e) {
            initSdk(false);
            return;
        }
        initSdk(false);
    }

    public boolean isSdkReady() {
        return sdkReady.get();
    }

    /**
     * 处理初始化结果
     * <p>
     * 失败时以本地配置启动初始化流程，成功时执行所有待处理任务。
     * </p>
     *
     * @param isSuccess 初始化是否成功
     */
    @Override
    public void onInitResult(boolean isSuccess) {
        try {
            // The catch branch repeats the normal path, so a throw from setDebugEnabled does not
            // change how the result is handled.
            InitConfigManager.getInstance().setDebugEnabled(isSuccess);
        } catch (Throwable ignored) {
            if (!isSuccess) {
                // Failure restarts initialization with isDowngrade true, which the end-of-init
                // report records as 1; configApplied stays false, so pending tasks keep waiting.
                initSdk(true);
                return;
            }
            // The flag is set before queued tasks run, so any task that calls addPendingTask
            // executes immediately instead of modifying the list being iterated.
            this.configApplied.set(true);
            if (this.pendingTasks != null && !this.pendingTasks.isEmpty()) {
                for (PreloadCallback preloadCallback : this.pendingTasks) {
                    preloadCallback.execute();
                }
                // Dropping the list leaves later tasks to the configApplied check in
                // addPendingTask.
                this.pendingTasks = null;
            }
            return;
        }
        if (!isSuccess) {
            initSdk(true);
            return;
        }
        // Same ordering as the catch branch: mark applied, run queued tasks, then discard the
        // list.
        this.configApplied.set(true);
        if (this.pendingTasks != null && !this.pendingTasks.isEmpty()) {
            for (PreloadCallback preloadCallback : this.pendingTasks) {
                preloadCallback.execute();
            }
            this.pendingTasks = null;
        }
    }

    /**
     * Can be called more than once (from updateConfigFromJson and from a failed onInitResult);
     * each call starts a new AdnInitializer run while the start stamp stays from the first call.
     */
    public void initSdk(final boolean isDowngrade) {
        if (initStarted.compareAndSet(false, true)) {
            initTimeMillis = SystemClock.elapsedRealtime();
        }
        // Captured before the asynchronous initialize call, so completion acts on the config state
        // at call time, not at completion time.
        final boolean hasConfig = hasValidConfig();
        new AdnInitializer().initialize(AdManagerFactory.getContext(),
                new Callback2() {
                    @Override
                    public void onComplete() {
                        Logger2.warn("PAGMediationSDK_SDK_Init", "MSDK init finish.........hasConfig:" + hasConfig);
                        // Without config the completion does nothing: sdkReady stays false and
                        // queued action callbacks are not flushed.
                        if (hasConfig) {
                            // 只上报一次初始化完成
                            if (!getInitFlag(SdkSettingsManager.this).get()) {
                                getInitFlag(SdkSettingsManager.this).set(true);
                                int initAdnCount = AdnInitializer.getInitAdnCount();
                                // Example: start 1000, config received 1300, first initSdk 1350,
                                // now 2000 gives initTimeDiff 1000, netTimeDiff 300, parseTimeDiff
                                // 50 and timeDiff 650.
                                long initTimeDiff = SystemClock.elapsedRealtime() - InitTimeRecorder.getStartTime();
                                long netTimeDiff = InitTimeRecorder.getConfigTime() - InitTimeRecorder.getStartTime();
                                // parseTimeDiff spans from config arrival to the first initSdk
                                // call, and timeDiff from that call to completion.
                                long parseTimeDiff = getInitTime(SdkSettingsManager.this) - InitTimeRecorder.getConfigTime();
                                long timeDiff = SystemClock.elapsedRealtime() - getInitTime(SdkSettingsManager.this);
                                // Two reporters carry the same values; the AdStatsReporter variant
                                // takes an extra argument passed as -1L.
                                if (!InitEventReporter.useNormalReport()) {
                                    Logger2.debug("PAGMediationSDK", "------ == ---- Report sdk_init_end");
                                    InitEventReporter.reportSdkInitEnd(initTimeDiff, initAdnCount, isDowngrade ? 1 : 0, netTimeDiff, parseTimeDiff, timeDiff);
                                } else {
                                    Logger2.debug("PAGMediationSDK", "------------ normal report to sdk_init_end");
                                    AdStatsReporter.reportSdkInitEnd(initTimeDiff, initAdnCount, isDowngrade ? 1 : 0, -1L, netTimeDiff, parseTimeDiff, timeDiff);
                                }
                                Logger2.debug("PAGMediationSDK", "sdk init end, duration: " + initTimeDiff + ", initAdnCount: " + initAdnCount + ", isFromLocalConfig: " + isDowngrade);
                            }
                            // The refresh result list is only logged here; its contents are not
                            // used.
                            AdManager.getInstance(AdManagerFactory.getContext()).refresh(new ListCallback() {
                                @Override
                                public void onResult(List<String> list) {
                                    Logger2.debug("PAGMediationSDK_SDK_Init", "initialized update pangle configuration");
                                }
                            });
                            // Flushing comes after sdkReady is set, so isSdkReadyAndEnabled can
                            // pass unless cache mode is on.
                            flushCallbacks(SdkSettingsManager.this);
                            // Debug start and printing run only when logging is enabled.
                            if (Logger2.isEnabled()) {
                                InitConfigManager.getInstance().start();
                                AdnInitializer.printDebugInfo();
                            }
                        }
                    }
                });
    }

    /**
     * Static accessors let the anonymous completion callback reach this instance's start stamp,
     * ready flag and callback queue through SdkSettingsManager.this.
     */
    public static long getInitTime(SdkSettingsManager sdkSettingsManager) {
        return sdkSettingsManager.initTimeMillis;
    }

    public static AtomicBoolean getInitFlag(SdkSettingsManager sdkSettingsManager) {
        return sdkSettingsManager.sdkReady;
    }

    public static void flushCallbacks(SdkSettingsManager sdkSettingsManager) {
        sdkSettingsManager.notifyCallbacks();
    }

    private boolean isActiveControlOff() {
        Boolean activeControl = (Boolean) InitConfigManager.getInstance().getFeatureFlags().get("active_control");
        // Missing active_control counts as off, allowing the per-type checks to consult their own
        // flags.
        return activeControl == null || !activeControl;
    }

    /**
     * Uses the per-slot config timeout when a config exists, otherwise a fixed default of 3000.
     */
    public long getSlotTimeout(String slotKey) {
        AdnConfig adnConfig = getAdnConfig(slotKey);
        if (adnConfig != null) {
            return adnConfig.getTimeout();
        }
        return 3000L;
    }

    public boolean isMultiAdnEnabled() {
        try {
            // Stricter than hasPendingInit: version "2" or higher gives true, "1" gives false, and
            // parse failures give false.
            int version = Integer.valueOf(InitConfigManager.getInstance().getConfigVersion());
            if (version > 1) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean isAdnTypeMatch(String adn, int type) {
        // An empty name never matches, even in cache mode.
        if (TextUtils.isEmpty(adn)) {
            return false;
        }
        if (InitConfigManager.getInstance().isCacheEnabled()) {
            return true;
        }
        AdnConfig adnConfig = InitConfigManager.getInstance().getAdnConfig(adn);
        // A name with no stored config is treated as matching any type; only a present config with
        // a different ad type returns false.
        return adnConfig == null || adnConfig.getAdType() == type;
    }

    public Map<String, AdnInfo> getAdnInfoMap() {
        return InitConfigManager.getInstance().getAdapterMap();
    }
    public Map<String, String> getExtraInfo() {
        return InitConfigManager.getInstance().getExtras();
    }
    public AdapterConfig getSlotConfig(String id) {
        return InitConfigManager.getInstance().getAdnInfo(id);
    }
    public String getPlatformKey() {
        return InitConfigManager.getInstance().getSecretKey();
    }

    public boolean isOfflineMode() {
        return InitConfigManager.getInstance().isPrivacyAllowed();
    }

    public HashSet<String> getDisabledAdnNames() {
        return InitConfigManager.getInstance().getBlockedAdapters();
    }

    public boolean isCoppa() {
        return InitConfigManager.getInstance().isSecureMode();
    }

    public boolean isAdsTestMode() {
        return InitConfigManager.getInstance().isSplashEnabled();
    }

    public boolean isLogEnabled() {
        return InitConfigManager.getInstance().isEnabled();
    }
    public Map<String, List<String>> getSlotAdnMap() {
        return InitConfigManager.getInstance().getTrackingUrls();
    }


    public int getAdnCount() {
        return InitConfigManager.getInstance().getRetryCount();
    }

}
