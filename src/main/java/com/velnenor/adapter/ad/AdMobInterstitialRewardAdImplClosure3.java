/*
 * Reward listener that AdMobInterstitialRewardAdImpl passes to RewardedAd.show. It keeps that
 * impl, but its onUserEarnedReward body is empty, so rewards are not forwarded to the mediation
 * callback.
 */
package com.velnenor.adapter.ad;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * 监听成功获取奖励
 */
class AdMobInterstitialRewardAdImplClosure3 implements OnUserEarnedRewardListener {
    final AdMobInterstitialRewardAdImpl impl;

    public AdMobInterstitialRewardAdImplClosure3(AdMobInterstitialRewardAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {

    }
}
