/*
 * Exposes an AdMob rewarded interstitial ad as a PAGM reward ad, forwarding load, show and
 * request-id calls to an AdMobRewardedInterstitialAdImpl built in the constructor. Only the
 * activity is passed to show; the options map is dropped.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;

import java.util.Map;

public class AdMobRewardedInterstitialAd extends PAGMRewardAd {
    private final AdMobRewardedInterstitialAdImpl adImpl;

    public AdMobRewardedInterstitialAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> pagmRewardAdLoadCallback) {
        // The helper keeps this wrapper as outerAd for its listeners.
        this.adImpl = new AdMobRewardedInterstitialAdImpl(this, configuration, pagmRewardAdLoadCallback);
    }

    public void loadAd() {
        adImpl.loadAd();
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        adImpl.showAd(activity);
    }

    @Override
    public String getReqId() {
        return adImpl.getReqId();
    }

}
