/*
 * Receives one ADN load outcome: a loaded bid item, an error, or a late ad that was only cached.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public interface AdLoadCallback {
    // 广告加载成功
    void onLoaded(@NonNull AdBidItem bidItem);
    // 广告加载失败
    void onFailure(@NonNull AdError2 error);
    // 广告加载成功，但不经 onLoaded 回传
    void onCached(@NonNull AdBidItem bidItem);
}
