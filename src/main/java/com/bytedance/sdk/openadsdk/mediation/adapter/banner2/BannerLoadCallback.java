/*
 * Result callback for a banner load: onSuccess, or onFailure with an AdError2.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner2;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

/**
 * Banner广告加载回调接口
 */
public interface BannerLoadCallback {
    void onSuccess();
    void onFailure(@NonNull AdError2 error);
}
