/*
 * Load listener for one PangleRewardAd. On success it stores the ad on the wrapper, sets its CPM
 * and only then reports success, so showAd has an ad to show. On error it passes the code, message
 * and load callback to PPOPO_2.P999P.
 */
package com.bytedance.sdk.openadsdk.adapter;

import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

class PangleRewardAdClosure implements PAGRewardedAdLoadListener {
    final PangleRewardAd rewardAd;

    public PangleRewardAdClosure(PangleRewardAd rewardAd) {
        super();
        this.rewardAd = rewardAd;
    }

    @Override
    public void onAdLoaded(PAGRewardedAd ad) {
        PangleRewardAd.setRewardedAd(rewardAd, ad);
        PangleAdapterUtil.setCpmAfterAdLoaded(ad, rewardAd, PangleRewardAd.getConfiguration(rewardAd));
        PangleRewardAd.getLoadCallback(rewardAd).onSuccess(rewardAd);
    }

    @Override
    public void onError(int code, String message) {
        PPOPO_2.P999P(code, message, PangleRewardAd.getLoadCallback(rewardAd));
    }
}
