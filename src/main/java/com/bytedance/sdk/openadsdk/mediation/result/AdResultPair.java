package com.bytedance.sdk.openadsdk.mediation.result;

import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;

/**
 * Pairs two AdViewInfo values, a primary and a secondary, and BaseAdConverter implements it.
 */
public interface AdResultPair {
    AdViewInfo getPrimary();

    AdViewInfo getSecondary();
}
