/*
 * Joins the banner callback and the common mediation callback into one listener type, which
 * BannerAdConverter.applyBase accepts.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.banner2;

import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdCallback;
import com.bytedance.sdk.openadsdk.mediation.common.callback.MediationAdCallback;

public interface BannerAdCallback extends PAGMBannerAdCallback, MediationAdCallback {
}
