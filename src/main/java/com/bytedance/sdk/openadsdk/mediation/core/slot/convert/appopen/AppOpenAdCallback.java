/*
 * Joins the app-open callback and the common mediation callback into one listener type, which
 * AppOpenAdConverter.applyBase accepts.
 */
package com.bytedance.sdk.openadsdk.mediation.core.slot.convert.appopen;

import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdCallback;
import com.bytedance.sdk.openadsdk.mediation.common.callback.MediationAdCallback;

public interface AppOpenAdCallback extends PAGMAppOpenAdCallback, MediationAdCallback {
}
