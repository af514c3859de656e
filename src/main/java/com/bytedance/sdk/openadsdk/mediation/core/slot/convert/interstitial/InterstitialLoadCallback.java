/*
 * Result callback for an interstitial load: onSuccess, or onFailure carrying a non-null AdError2.
 */
package com.bytedance.sdk.openadsdk.mediation.core.slot.convert.interstitial;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

/**
 * 插屏广告加载回调接口
 */
public interface InterstitialLoadCallback {
    void onSuccess();
    void onFailure(@NonNull AdError2 error);
}
