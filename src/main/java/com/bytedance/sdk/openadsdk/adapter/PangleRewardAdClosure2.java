/*
 * Relays playback events from a shown rewarded ad to the mediation reward callback held by the
 * PangleRewardAd wrapper, and skips each event while that callback is null. The field is read on
 * every event, so a callback set after showAd still receives the events that follow.
 */
package com.bytedance.sdk.openadsdk.adapter;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;

class PangleRewardAdClosure2 implements PAGRewardedAdInteractionListener {
    final PangleRewardAd rewardAd;

    public PangleRewardAdClosure2(PangleRewardAd rewardAd) {
        super();
        this.rewardAd = rewardAd;
    }

    @Override
    public void onAdClicked() {
        if (rewardAd.pagmRewardAdCallback != null) {
            rewardAd.pagmRewardAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (rewardAd.pagmRewardAdCallback != null) {
            rewardAd.pagmRewardAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdShowed() {
        if (rewardAd.pagmRewardAdCallback != null) {
            rewardAd.pagmRewardAdCallback.onAdShowed();
            // Each show is reported together with a revenue event whose argument is null.
            rewardAd.pagmRewardAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem rewardItem) {
        // Read into a local once, so the null check and the call use the same callback.
        PAGMRewardAdCallback callback = rewardAd.pagmRewardAdCallback;
        if (callback != null) {
            // The reward amount and name are copied into a mediation reward item.
            callback.onUserEarnedReward(new PAGMRewardItem(rewardItem.getRewardAmount(), rewardItem.getRewardName()));
        }
    }

    @Override
    public void onUserEarnedRewardFail(int code, String message) {
        PAGMRewardAdCallback callback = rewardAd.pagmRewardAdCallback;
        if (callback != null) {
            // The failure code and message are wrapped in a mediation error model.
            callback.onUserEarnedRewardFail(new PAGMErrorModel(code, message));
        }
    }
}
