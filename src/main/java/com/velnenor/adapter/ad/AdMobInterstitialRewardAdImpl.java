/*
 * Serves a Google Mobile Ads RewardedAd through the PAG mediation interstitial contract. loadAd
 * hands this object, the configuration and the load callback to AMLoadInterstitialReward, and the
 * loaded ad is kept in the public mInterstitialAd field, which this class never assigns itself.
 * showAd attaches the lifecycle, revenue and reward listeners before showing. Dismissal clears the
 * field, after which getReqId returns null and getMediaExtraInfo returns an empty map.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;
import android.util.ArrayMap;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadInterstitialReward;

public class AdMobInterstitialRewardAdImpl implements AdMobInterstitialBase {
    private final PAGMInterstitialAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;
    /**
     * Holds a RewardedAd despite its name. It is null before a load and after dismissal.
     */
    public RewardedAd mInterstitialAd;
    /**
     * Gives the listeners access to the mediation callback and the revenue setters.
     */
    final AdMobInterstitialAd outerAd;

    public AdMobInterstitialRewardAdImpl(AdMobInterstitialAd admobInterstitialAd, PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        outerAd = admobInterstitialAd;
        this.configuration = configuration;
        this.callback = callback;
    }

    public AdMobInterstitialAd getOuterAd() {
        return outerAd;
    }

    @Override
    public void loadAd() {
        new AMLoadInterstitialReward(this, configuration, callback).run();
    }

    /**
     * 展示interstitial
     */
    @Override
    public void showAd(Activity activity) {
        // Attached before show so that every event of this showing is delivered.
        mInterstitialAd.setFullScreenContentCallback(new AdMobInterstitialRewardAdImplClosure(this));
        mInterstitialAd.setOnPaidEventListener(new AdMobInterstitialRewardAdImplClosure2(this));
        // RewardedAd.show takes a reward listener as its second argument, and Closure3 fills that
        // slot.
        mInterstitialAd.show(activity, new AdMobInterstitialRewardAdImplClosure3(this));
    }

    @Override
    public String getReqId() {
        String reqId = null;
        if (mInterstitialAd != null) {
            reqId = mInterstitialAd.getResponseInfo().getResponseId();
        }
        return reqId;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Uses the same keys and type 8 as the plain interstitial, so callers see no difference
        // between the two formats here.
        Map<String, Object> mediaExtra = new ArrayMap<>();
        if (mInterstitialAd != null) {
            mediaExtra.put("admob_ad", mInterstitialAd);
            mediaExtra.put("ad_type", 8);
        }
        return mediaExtra;
    }

}
