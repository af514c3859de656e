/*
 * Forwards AdMob's earned-reward event for a shown rewarded interstitial ad to the wrapper's PAGM
 * reward callback.
 */
package com.velnenor.adapter.ad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class AdMobRewardedInterstitialAdImplClosure3 implements OnUserEarnedRewardListener {

    final AdMobRewardedInterstitialAdImpl impl;

    public AdMobRewardedInterstitialAdImplClosure3(AdMobRewardedInterstitialAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Handle the reward.
        if (impl.outerAd.pagmRewardAdCallback != null) {
            // Amount and type go into a PAGMRewardItem unchanged; if the wrapper has no reward
            // callback, the reward event is not reported.
            impl.outerAd.pagmRewardAdCallback.onUserEarnedReward(new PAGMRewardItem(rewardItem.getAmount(), rewardItem.getType()));
        }
    }
}
