/*
 * Adapts an AppLovin incentivized interstitial to PAGMInterstitialAd. loadAd creates the
 * incentivized interstitial for the configured zone id and preloads it with
 * AppLovinInterstitialRewardAdClosure. That listener stores the ad through access$002 and reports
 * success, or a converted error, through mCallback. showAd displays the ad with the reward,
 * display and click listener classes, and isReadyStatus asks the same object whether an ad can be
 * shown, so both need loadAd to have run first.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;

import java.util.Map;

public class AppLovinInterstitialRewardAd extends PAGMInterstitialAd implements AppLovinAdLoadListener {

    /**
     * Package-visible so the preload listener can report the load outcome.
     */
    final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    private final PAGMInterstitialAdConfiguration mConfiguration;
    private AppLovinIncentivizedInterstitial interstitial;
    private AppLovinAd mAd;
    private AppLovinSdk mAppLovinSdk;

    public AppLovinInterstitialRewardAd(PAGMInterstitialAdConfiguration adConfiguration, final PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        mConfiguration = adConfiguration;
        mCallback = callback;

    }

    /**
     * Static setter for mAd, used by the preload listener because it cannot reach the private
     * field; it returns the value it stored.
     */
    public static AppLovinAd access$002(AppLovinInterstitialRewardAd ad, AppLovinAd mAd) {
        ad.mAd = mAd;
        return mAd;
    }

    public void loadAd() {
        mAppLovinSdk = AppLovinSdk.getInstance(mConfiguration.getContext());
        interstitial = AppLovinIncentivizedInterstitial.create(mConfiguration.getServerParameters().getString("adn_slot_id"), mAppLovinSdk);
        interstitial.preload(new AppLovinInterstitialRewardAdClosure(this));
    }


    @Override
    public void adReceived(final AppLovinAd ad) {
        mAd = ad;
        mCallback.onSuccess(this);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        mCallback.onFailure(AppLovinUtils.getAdError(errorCode));
    }

    @Override
    public void showAd(final Activity activity, Map<String, Object> extraInfo) {
        // The third argument is passed as null, so no listener is given for that slot.
        interstitial.show(activity, new AppLovinInterstitialRewardAdClosure2(this), null, new AppLovinInterstitialRewardAdClosure3(this), new AppLovinInterstitialRewardAdClosure4(this));
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        if (interstitial.isAdReadyToDisplay()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public String getReqId() {
        return null;
    }

}
