/*
 * Reward listener for showAd that turns AppLovin's reward validation outcomes into calls on the
 * reward callback held by the rewarded ad. A verified reward becomes a reward item built from the
 * response map. Over-quota, rejected and failed validations each become a reward failure with code
 * 103 and a message naming the outcome. Every method skips its call when no reward callback is
 * set.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import androidx.activity.POP9;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardItem;

import java.util.Map;

class AppLovinRewardedAdClosure2 implements AppLovinAdRewardListener {

    final AppLovinRewardedAd rewardedAd;

    public AppLovinRewardedAdClosure2(AppLovinRewardedAd appLovinRewardedAd) {
        this.rewardedAd = appLovinRewardedAd;
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        String currency = map.get("currency");
        // The amount is parsed as a double and truncated toward zero, so "2.9" yields 2; a missing
        // amount makes parseDouble throw before any callback is made.
        int amount = (int) Double.parseDouble(map.get("amount"));
        PAGMRewardAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            callback.onUserEarnedReward(new PAGMRewardItem(amount, currency));
        }
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
        PAGMRewardAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            // The whole response map is appended to the message through its string form.
            callback.onUserEarnedRewardFail(new PAGMErrorModel(103, "Rewarded video validation request for ad did exceed quota with response: " + map));
        }
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
        PAGMRewardAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            callback.onUserEarnedRewardFail(new PAGMErrorModel(103, "Rewarded video validation request was rejected with response: " + map));
        }
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
        PAGMRewardAdCallback callback = this.rewardedAd.pagmRewardAdCallback;
        if (callback != null) {
            callback.onUserEarnedRewardFail(new PAGMErrorModel(103, POP9.OOOO9(i, "Rewarded video validation request for ad failed with error code: ")));
        }
    }
}
