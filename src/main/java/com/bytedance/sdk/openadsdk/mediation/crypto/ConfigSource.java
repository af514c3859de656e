package com.bytedance.sdk.openadsdk.mediation.crypto;

import org.json.JSONObject;

/**
 * 配置数据来源接口
 */
public interface ConfigSource {
    /**
     * 根据数据键获取对应的Json数据
     *
     * @param key 数据键名
     * @return JSONObject 返回对应的Json数据对象
     */
    JSONObject getJsonConfig(String key);

    /**
     * 判断是否处于活跃状态
     *
     * @return 如果处于活跃状态则返回true，否则返回false
     */
    boolean isActive();

    /**
     * 获取上一次更新的时间戳
     *
     * @return 返回最后一次更新的时间戳
     */
    long getLastUpdateTime();

    /**
     * 获取超时时间配置
     *
     * @return 返回超时时间
     */
    long getTimeoutMs();
}
