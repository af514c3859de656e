/*
 * Adapts an AppLovin incentivized interstitial to the mediation reward-ad contract. loadAd builds
 * the interstitial from the configured context and slot id, then preloads it. The load listener
 * stores the received ad and reports success or failure to the load callback given to the
 * constructor. showAd attaches listeners that forward reward, display and click events to the
 * reward callback the ad holds, and isReadyStatus asks the interstitial whether it can display.
 * loadAd has to run first, because showAd and isReadyStatus both use the interstitial it creates.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;

import java.util.Map;

public class AppLovinRewardedAd extends PAGMRewardAd {

    private final PAGMRewardAdConfiguration mConfiguration;
    /**
     * Package-visible so the load listener can report the loaded ad, or the mapped error, through
     * it.
     */
    final PAGMAdLoadCallback<PAGMRewardAd> mCallback;
    private AppLovinSdk mAppLovinSdk;
    private AppLovinAd mAd;
    private AppLovinIncentivizedInterstitial interstitial;

    public AppLovinRewardedAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    /**
     * Static setter the load listener uses to store the received ad; it returns the same ad.
     */
    public static AppLovinAd access$002(AppLovinRewardedAd ad, AppLovinAd mAd) {
        ad.mAd = mAd;
        return mAd;
    }

    public void loadAd() {
        mAppLovinSdk = AppLovinSdk.getInstance(mConfiguration.getContext());
        interstitial = AppLovinIncentivizedInterstitial.create(mConfiguration.getServerParameters().getString("adn_slot_id"), mAppLovinSdk);
        interstitial.preload(new AppLovinRewardedAdClosure(this));
    }

    @Override
    public void showAd(Activity context, Map<String, Object> customData) {
        // The null third argument leaves video playback events unobserved, while reward, display
        // and click events each get their own listener.
        interstitial.show(context, new AppLovinRewardedAdClosure2(this), null, new AppLovinRewardedAdClosure3(this), new AppLovinRewardedAdClosure4(this));
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        PAGMBaseAd.AdIsReadyStatus adIsReadyStatus;
        if (interstitial.isAdReadyToDisplay()) {
            adIsReadyStatus = PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        } else {
            adIsReadyStatus = PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return adIsReadyStatus;
    }

    @Override
    public String getReqId() {
        // Always returns null, so callers get no request id from this ad.
        return null;
    }
}
