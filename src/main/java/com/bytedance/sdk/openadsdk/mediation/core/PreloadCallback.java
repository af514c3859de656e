/*
 * A no-argument action that MediationManager.preloadAds registers with AdnInitLoader.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

public interface PreloadCallback {
    void execute();
}
