// Stand-in for Pangle's PAGM adapter API: show events of a banner ad.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

public interface PAGMBannerAdCallback extends PAGMAdCallback {
}
