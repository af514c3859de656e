package com.bytedance.sdk.openadsdk.mediation.data;

import java.util.Map;

/**
 * A read-only view of an ad: whether it is ready, its name, extra values and price.
 */
public interface MediationAdData {

    /**
     * 广告是否可用
     */
    boolean isReady();

    String getName();

    Map<String, Object> getExtras();

    /**
     * 广告价格
     */
    float getPrice();
}
