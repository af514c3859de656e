/*
 * Reward listener that AdMobInterstitialRewardInterstitialAdImpl supplies to
 * RewardedInterstitialAd.show. It stores that impl, but its onUserEarnedReward body is empty, so
 * no reward event reaches the mediation callback.
 */
package com.velnenor.adapter.ad;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * 监听成功获取奖励
 */
class AdMobInterstitialRewardInterstitialAdImplClosure3 implements OnUserEarnedRewardListener {
    final AdMobInterstitialRewardInterstitialAdImpl impl;

    public AdMobInterstitialRewardInterstitialAdImplClosure3(AdMobInterstitialRewardInterstitialAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {

    }
}
