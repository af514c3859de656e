// Stand-in for Pangle's PAGM adapter API: what a shown ad reports back to the mediation layer.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import java.util.Map;

public interface PAGMAdCallback {
    default void onAdShowed() {}

    default void onAdShowFailed(PAGMErrorModel error) {}

    default void onAdClicked() {}

    default void onAdDismissed() {}

    default void onAdReturnRevenue(Map<String, String> revenue) {}
}
