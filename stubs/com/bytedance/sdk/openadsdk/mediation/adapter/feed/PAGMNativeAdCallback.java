// Stand-in for Pangle's PAGM adapter API: show events of a native ad.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

public interface PAGMNativeAdCallback extends PAGMAdCallback {
}
