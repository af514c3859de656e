// Stand-in for Pangle's PAGM adapter API: show events of a Interstitial ad.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

public interface PAGMInterstitialAdCallback extends PAGMAdCallback {
}
