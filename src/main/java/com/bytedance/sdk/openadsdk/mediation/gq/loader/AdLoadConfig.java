/*
 * Mutable record of one ad group's load state, handed back as the first argument of
 * AdLoadListener.onLoaded. It holds the slot ID and type, expiry, loading flag, priority, bidders,
 * slot configs, an AdError2 and per-source network errors, all public with no checks.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.loader;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdBidder;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdNetworkInfo;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

import java.util.List;

/**
 * 广告组信息
 */
public class AdLoadConfig {

    public int priority;

    /**
     * 是否正在加载
     */
    public boolean loading = false;

    /**
     * 广告类型
     */
    public int adType;

    /**
     * 广告位ID
     */
    public String slotId;

    /**
     * 超时时间
     */
    public long expireTime;
    /**
     * 使用的广告源
     */
    public List<AdBidder> adSources;
    /**
     * 广告的参数信息
     */
    public List<AdSlotConfig> ads;

    public AdError2 slotConfig;
    /**
     * 广告源的错误信息
     */
    public List<AdNetworkInfo> sourceErrors;
}
