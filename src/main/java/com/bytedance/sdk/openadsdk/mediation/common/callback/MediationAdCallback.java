package com.bytedance.sdk.openadsdk.mediation.common.callback;

/** The mediation layer's mark on an ad's show callbacks (banner, interstitial, app open); no caller calls a member of
 *  its own. */
public interface MediationAdCallback {
}
