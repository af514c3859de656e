// Stand-in for Pangle's PAGM adapter API: show events of a AppOpen ad.
package com.bytedance.sdk.openadsdk.mediation.adapter.appopenad;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

public interface PAGMAppOpenAdCallback extends PAGMAdCallback {
}
