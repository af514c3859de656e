package com.bytedance.sdk.openadsdk.mediation.core.slot.convert.interstitial;

import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdCallback;
import com.bytedance.sdk.openadsdk.mediation.common.callback.MediationAdCallback;

/**
 * 插屏广告回调接口
 */
public interface InterstitialAdCallback extends PAGMInterstitialAdCallback, MediationAdCallback {
}
