// Stand-in for Pangle's PAGM adapter API: show events of a Reward ad, with the reward.
package com.bytedance.sdk.openadsdk.mediation.adapter.reward;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public interface PAGMRewardAdCallback extends PAGMAdCallback {
    default void onUserEarnedReward(PAGMRewardItem item) {}

    default void onUserEarnedRewardFail(PAGMErrorModel error) {}
}
