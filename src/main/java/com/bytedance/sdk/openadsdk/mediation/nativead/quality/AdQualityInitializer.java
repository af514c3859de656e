/*
 * Creates an AdQualityConfig and initializes AdQuality with null arguments; AdQualityGate calls it
 * and catches any failure.
 */
package com.bytedance.sdk.openadsdk.mediation.nativead.quality;

import com.bytedance.sdk.openadsdk.mediation.adr.AdQuality;
import com.bytedance.sdk.openadsdk.mediation.adr.AdQualityConfig;

class AdQualityInitializer {

    public static void initAdQuality() {
        new AdQualityConfig();
        AdQuality.init(null, null);
    }
}
