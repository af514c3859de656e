// Stand-in for Pangle's PAGM adapter API com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback: a network's bidding token.
package com.bytedance.sdk.openadsdk.mediation.adapter.rtb;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public interface PAGMRtbCallback {
    void onSuccess(String token);

    void onFailure(PAGMErrorModel error);
}
