/*
 * Mutable input for AdLoader.loadAds: the slot's AdnConfig, its AdContext list, an AdListener2,
 * the slot configs to load, a cache flag and the slot type, all public and unchecked.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.loader;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;

import java.util.List;

public class AdLoadRequest {
    public AdnConfig adSlot;
    public List<AdContext> adapters;
    public AdListener2 adapterConfig;
    public List<AdSlotConfig> ads;
    public boolean fromCache;

    /**
     * 广告类型
     */
    public int slotType;
}
