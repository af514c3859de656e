package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdResultModel;

/**
 * 广告加载监听器
 */
public interface AdLoadListener {

    /**
     * 广告开始加载
     */
    void onStart(@NonNull AdResultModel response);

    /**
     * 广告加载成功
     */
    void onSuccess(@NonNull AdResultModel response);

    /**
     * 广告加载失败
     */
    void onError(@NonNull AdResultModel response);
}
