/*
 * Singleton facade that reads the use_new_sdk_init switch once, at construction, and fixes which
 * config backend serves the whole process: ConfigEvents when the switch is non-zero,
 * AdConfigManager when it is 0. Config getters, ad requests and adapter or strategy updates pass
 * straight to that backend. Init status and timing calls go to a separate DefaultInitDelegate. The
 * record* helpers use both halves: they check the init delegate's started or ready state and, when
 * either holds, copy the matching duration into a map the caller supplies.
 */
package com.bytedance.sdk.openadsdk.mediation.config.init;

import com.bytedance.sdk.openadsdk.mediation.config.delegate.DefaultInitDelegate;
import com.bytedance.sdk.openadsdk.mediation.config.delegate.InitDelegate;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigManager;
import com.bytedance.sdk.openadsdk.mediation.config.modern.ConfigEvents;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.core.adn.AdnInfo;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.crypto.AppConfig;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化配置管理器
 *
 * <p>根据 use_new_sdk_init 开关选择配置实现：
 * <ul>
 *   <li>开关 = 0：使用 AdConfigManager（默认）</li>
 *   <li>开关 != 0：使用 ConfigEvents</li>
 * </ul>
 *
 * <p>职责：
 * <ul>
 *   <li>提供配置的访问接口（转发给 delegate）</li>
 *   <li>提供初始化状态与耗时的访问接口（转发给 initDelegate）</li>
 * </ul>
 */
public class InitConfigManager implements InitDelegate, AdConfig2 {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object rather than a half-initialised one.
     */
    private static volatile InitConfigManager instance;

    /**
     * Read once and final, so changing the setting after the first getInstance call does not
     * switch backends for this singleton.
     */
    private final int useNewSdkInit;

    /**
     * Receives every status and timing call, such as isReady, setInitStatus and the get*Duration
     * methods; the constructor always sets it to a DefaultInitDelegate.
     */
    private InitDelegate initDelegate;

    /**
     * Backend picked in the constructor; every AdConfig2 method below forwards to it unchanged.
     */
    private AdConfig2 delegate;

    /**
     * useNewSdkInit must be assigned before the branch below, because useNewSdk() reads it; for
     * example, a switch value of 2 makes useNewSdk() true and selects ConfigEvents.
     */
    private InitConfigManager() {
        // 从 SdkSettingsManager 获取开关（默认0，使用旧SDK的init）
        this.useNewSdkInit = SdkSettingsManager.getSwitchSettings().getInt("use_new_sdk_init", 0);
        
        // 初始化 InitDelegate
        this.initDelegate = new DefaultInitDelegate();
        
        // 初始化 delegate（根据开关选择使用哪个实现）
        if (useNewSdk()) {
            // 使用新 SDK
            this.delegate = ConfigEvents.getInstance();
        } else {
            // 使用旧SDK（原始 SDK init）
            this.delegate = AdConfigManager.getInstance();
        }
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from both running the constructor.
     */
    public static InitConfigManager getInstance() {
        if (instance == null) {
            synchronized (InitConfigManager.class) {
                if (instance == null) {
                    instance = new InitConfigManager();
                }
            }
        }
        return instance;
    }

  

    /**
     * 检查初始化是否就绪
     */
    @Override
    public boolean isReady() {
        return initDelegate.isReady();
    }

  

    // ==================== InitDelegate 接口方法实现 ====================

    /**
     * 设置初始化状态（通过委托转发）
     */
    @Override
    public void setInitStatus(String status) {
        initDelegate.setInitStatus(status);
    }

    /**
     * 检查初始化是否已开始
     */
    @Override
    public boolean isInitStarted() {
        return initDelegate.isInitStarted();
    }

    /**
     * 获取 SDK 初始化耗时
     */
    @Override
    public long getInitDuration() {
        return initDelegate.getInitDuration();
    }

    /**
     * 获取开屏广告请求耗时
     */
    @Override
    public long getSplashRequestDuration() {
        return initDelegate.getSplashRequestDuration();
    }

    /**
     * 获取开屏广告填充耗时
     */
    @Override
    public long getSplashFillDuration() {
        return initDelegate.getSplashFillDuration();
    }

    /**
     * 清空内部状态（通过委托转发）
     */
    @Override
    public void clear() {
        initDelegate.clear();
    }

    // ==================== 生命周期管理 ====================

    /**
     * 释放资源（委托给 initDelegate）
     */
    @Override
    public void release() {
        initDelegate.release();
    }

    /**
     * 检查是否使用新 SDK 初始化方式
     */
    public boolean useNewSdk() {
        // Any non-zero value, negative included, selects the new path; only 0, which is also the
        // fallback passed to getInt, keeps AdConfigManager.
        return useNewSdkInit != 0;
    }

    // ==================== AdConfig2 接口方法实现（全部通过 delegate 转发） ====================

    @Override
    public String getAppId() {
        // None of these getters cache anything, so each result reflects the backend's state at the
        // moment of the call.
        return delegate.getAppId();
    }

    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public boolean isDebugMode() {
        return delegate.isDebugMode();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public String getConfigVersion() {
        return delegate.getConfigVersion();
    }


    @Override
    public int getTimeout() {
        return delegate.getTimeout();
    }

    @Override
    public String getSecretKey() {
        return delegate.getSecretKey();
    }

    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }


    @Override
    public int getPriority() {
        return delegate.getPriority();
    }

    @Override
    public boolean isCacheEnabled() {
        return delegate.isCacheEnabled();
    }

    @Override
    public AdStrategy getStrategy() {
        return delegate.getStrategy();
    }

    @Override
    public boolean isConfigLoaded() {
        return delegate.isConfigLoaded();
    }

    @Override
    public long getLastUpdateTime() {
        return delegate.getLastUpdateTime();
    }

    @Override
    public String getLogTag() {
        return delegate.getLogTag();
    }

    @Override
    public boolean isLogEnabled() {
        return delegate.isLogEnabled();
    }

    @Override
    public String getRegion() {
        return delegate.getRegion();
    }

    @Override
    public boolean isSecureMode() {
        return delegate.isSecureMode();
    }

    @Override
    public boolean isPrivacyAllowed() {
        return delegate.isPrivacyAllowed();
    }

    @Override
    public String getPrivacyUrl() {
        return delegate.getPrivacyUrl();
    }

    @Override
    public Map<String, String> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public void updateConfig(JSONObject newConfig) {
        delegate.updateConfig(newConfig);
    }


    @Override
    public Map<String, AdnInfo> getAdapterMap() {
        return delegate.getAdapterMap();
    }

    @Override
    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    @Override
    public int getRetryCount() {
        return delegate.getRetryCount();
    }

    @Override
    public boolean isSplashEnabled() {
        return delegate.isSplashEnabled();
    }

    @Override
    public Map<String, Boolean> getFeatureFlags() {
        return delegate.getFeatureFlags();
    }

    @Override
    public Map<String, List<String>> getTrackingUrls() {
        return delegate.getTrackingUrls();
    }

    @Override
    public HashSet<String> getBlockedAdapters() {
        return delegate.getBlockedAdapters();
    }

    // ==================== 配置查询与请求委托 ====================

    /**
     * 获取指定 SDK 的配置
     */
    @Override
    public AdnConfig getAdnConfig(String adnName) {
        return delegate.getAdnConfig(adnName);
    }

    /**
     * 获取配置项
     */
    @Override
    public AdnConfigHolder getConfigItem(String adnName) {
        return delegate.getConfigItem(adnName);
    }

    /**
     * 请求广告
     */
    @Override
    public void requestAd(AdContext params, AdListener2 listener) {
        delegate.requestAd(params, listener);
    }

    // ==================== 性能数据记录方法 ====================
    // 读取 initDelegate 记录的耗时并写入参数 Map

    /**
     * 记录初始化调用耗时
     *
     * @param customParams 自定义参数 Map，将 call_init_method_duration 写入
     */
    public void recordInitCallDuration(Map<String, Object> customParams) {
        // isInitStarted is tested first, so isReady is only consulted when init has not started;
        // in the started branch the status is set to AppConfig.INIT_STATUS before the duration is
        // read, and when neither state holds the map is left untouched.
        if (getInstance().isInitStarted()) {
            getInstance().setInitStatus(AppConfig.INIT_STATUS);
            long durationMs = getInstance().getInitDuration();
            customParams.put("call_init_method_duration", durationMs);
        } else if (getInstance().isReady()) {
            long durationMs = getInstance().getInitDuration();
            customParams.put("call_init_method_duration", durationMs);
        }
    }

    /**
     * 记录开屏广告请求耗时
     *
     * @param customParams 自定义参数 Map，将 init_splash_request_duration 写入
     */
    public void recordSplashRequestDuration(Map<String, Object> customParams) {
        // Same started-then-ready order as recordInitCallDuration, but this path never updates the
        // init status; if neither state holds, no key is written.
        if (getInstance().isInitStarted()) {
            long durationMs = getInstance().getSplashRequestDuration();
            customParams.put("init_splash_request_duration", durationMs);
        } else if (getInstance().isReady()) {
            long durationMs = getInstance().getSplashRequestDuration();
            customParams.put("init_splash_request_duration", durationMs);
        }
    }

    /**
     * 记录开屏广告填充耗时
     *
     * @param customParams 自定义参数 Map，将 init_splash_fill_duration 写入
     */
    public void recordSplashFillDuration(Map<String, Object> customParams) {
        if (getInstance().isInitStarted()) {
            // Like recordInitCallDuration, this marks the status as AppConfig.INIT_STATUS in the
            // started branch only; the ready branch just reads the fill duration.
            getInstance().setInitStatus(AppConfig.INIT_STATUS);
            long durationMs = getInstance().getSplashFillDuration();
            customParams.put("init_splash_fill_duration", durationMs);
        } else if (getInstance().isReady()) {
            long durationMs = getInstance().getSplashFillDuration();
            customParams.put("init_splash_fill_duration", durationMs);
        }
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void applyAdapters(JSONArray adapters) {
        delegate.applyAdapters(adapters);
    }

    @Override
    public void applyStrategy(JSONObject strategy) {
        delegate.applyStrategy(strategy);
    }

    @Override
    public void mergeConfig(JSONObject partialConfig) {
        // A null partial config is dropped here, so the backend's mergeConfig never receives null;
        // the other apply* methods pass null through as is.
        if (partialConfig != null) {
            delegate.mergeConfig(partialConfig);
        }
    }

    @Override
    public void applyConfig(JSONObject configData) {
        delegate.applyConfig(configData);
    }

    @Override
    public void applyStrategyWithFlag(JSONObject strategy, boolean isMediated) throws Throwable {
        delegate.applyStrategyWithFlag(strategy, isMediated);
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) throws Throwable {
        delegate.setDebugEnabled(debugEnabled);
    }

    @Override
    public void setTestDeviceId(String testDeviceId) {
        delegate.setTestDeviceId(testDeviceId);
    }

    @Override
    public AdapterConfig getAdnInfo(String adnName) {
        return delegate.getAdnInfo(adnName);
    }

    @Override
    public List<AdapterConfig> getAdnInfos() {
        return delegate.getAdnInfos();
    }

    /**
     * 检查指定的适配器 SDK 是否可用
     *
     * @param adnName 适配器名称（如 "pangle"）
     * @return 如果 SDK 可用返回 true，否则返回 false
     */
    public boolean isSdkEnabled(String adnName) {
        // An unknown adapter name, for which getAdnInfo returns null, yields false instead of
        // throwing.
        AdapterConfig adapterConfig = getAdnInfo(adnName);
        return adapterConfig != null && adapterConfig.isEnabled();
    }


}
