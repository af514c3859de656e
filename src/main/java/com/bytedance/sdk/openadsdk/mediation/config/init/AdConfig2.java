package com.bytedance.sdk.openadsdk.mediation.config.init;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.core.adn.AdnInfo;
import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告配置提供者接口
 *
 * <p>定义获取广告配置的统一接口，实现此接口的类需要提供所有配置相关的访问方法。
 */
// its supertypes (config3 ConfigListener/ConfigCallback/ConfigProvider/ConfigHolder, settings.Lifecycle2) declare these
// members under other names and clash on getConfig(String): the members stand here under InitConfigManager's names
public interface AdConfig2 {

    boolean isCacheEnabled();

    boolean isConfigLoaded();

    long getLastUpdateTime();

    AdnConfig getAdnConfig(String adnName);

    AdnConfigHolder getConfigItem(String adnName);

    void requestAd(AdContext params, AdListener2 listener);

    void start();

    void applyAdapters(JSONArray adapters);

    void applyStrategy(JSONObject strategy);

    void mergeConfig(JSONObject partialConfig);

    void applyConfig(JSONObject configData);

    void applyStrategyWithFlag(JSONObject strategy, boolean isMediated) throws Throwable;

    void setDebugEnabled(boolean debugEnabled) throws Throwable;

    AdapterConfig getAdnInfo(String adnName);

    List<AdapterConfig> getAdnInfos();

    void updateConfig(JSONObject newConfig);


    // ========== 基础配置方法 ==========

    /**
     * 获取应用 ID
     *
     * @return 应用 ID
     */
    String getAppId();

    /**
     * 获取应用名称
     *
     * @return 应用名称
     */
    String getAppName();

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    String getChannel();

    /**
     * 检查是否启用调试模式
     *
     * @return 如果调试模式已启用返回 true，否则返回 false
     */
    boolean isDebugMode();

    /**
     * 检查是否启用
     *
     * @return 如果已启用返回 true，否则返回 false
     */
    boolean isEnabled();

    /**
     * 获取配置版本
     *
     * @return 配置版本号
     */
    String getConfigVersion();
    /**
     * 获取请求超时时间
     *
     * @return 超时时间
     */
    int getTimeout();

    /**
     * 获取加密密钥
     *
     * @return 加密密钥
     */
    String getSecretKey();

    /**
     * 获取用户代理字符串
     *
     * @return 用户代理字符串
     */
    String getUserAgent();

    /**
     * 获取 SDK 版本号
     *
     * @return SDK 版本号
     */
    String getSdkVersion();

    /**
     * 获取请求失败后的最大重试次数
     *
     * @return 重试次数
     */
    int getRetryCount();


    /**
     * 检查是否启用开屏广告功能
     *
     * @return 如果开屏广告已启用返回 true，否则返回 false
     */
    boolean isSplashEnabled();

    /**
     * 获取所有功能标志
     *
     * @return 功能标志映射表，key 为功能名称，value 为是否启用
     */
    Map<String, Boolean> getFeatureFlags();

    /**
     * 获取追踪 URL 列表
     *
     * @return 追踪 URL 映射表，key 为事件类型，value 为 URL 列表
     */
    Map<String, List<String>> getTrackingUrls();


    /**
     * 检查隐私合规是否允许使用
     *
     * @return 如果隐私合规允许使用返回 true，否则返回 false
     */
    boolean isPrivacyAllowed();
    /**
     * 获取适配器配置映射
     *
     * @return 适配器配置映射表
     */
    Map<String, AdnInfo> getAdapterMap();

    /**
     * 获取日志标签
     *
     * @return 日志标签
     */
    String getLogTag();

    /**
     * 获取地区
     *
     * @return 地区
     */
    String getRegion();


    /**
     * 设置测试设备 ID
     *
     * @param deviceId 测试设备 ID
     */
    void setTestDeviceId(String deviceId);


    /**
     * 获取配置优先级
     *
     * @return 优先级值
     */
    int getPriority();

    /**
     * 获取扩展配置参数
     *
     * @return 扩展配置映射表
     */
    Map<String, String> getExtras();

    /**
     * 检查是否启用日志功能
     *
     * @return 如果日志功能已启用返回 true，否则返回 false
     */
    boolean isLogEnabled();

    /**
     * 获取隐私政策URL
     *
     * @return 隐私政策URL
     */
    String getPrivacyUrl();

    /**
     * 检查是否启用 Secure Mode
     *
     * @return 如果 Secure Mode 已启用返回 true，否则返回 false
     */
    boolean isSecureMode();

    /**
     * 获取 AdStrategy 实例
     *
     * @return AdStrategy 实例
     */
    AdStrategy getStrategy();

    /**
     * 获取被屏蔽的适配器名称列表
     *
     * @return 被屏蔽的适配器名称集合
     */
    HashSet<String> getBlockedAdapters();
}
