/*
 * Serves as the reward listener that showAd passes to the incentivized interstitial, receiving
 * reward verification, over-quota, rejection and validation-failure events for the shown ad; none
 * of these handlers forwards anything to the PAGM callback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

class AppLovinInterstitialRewardAdClosure2 implements AppLovinAdRewardListener {

    final AppLovinInterstitialRewardAd rewardAd;

    public AppLovinInterstitialRewardAdClosure2(AppLovinInterstitialRewardAd bridgeAppLovinInterstitialRewardAdAdapter) {
        this.rewardAd = bridgeAppLovinInterstitialRewardAdAdapter;
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> map) {
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> map) {

    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> map) {

    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int responseCode) {

    }
}
