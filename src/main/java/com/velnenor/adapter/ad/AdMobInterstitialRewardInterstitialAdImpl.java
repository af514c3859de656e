/*
 * Adapts a Google Mobile Ads RewardedInterstitialAd to the PAG mediation interstitial contract.
 * loadAd hands this object, the configuration and the load callback to
 * AMLoadInterstitialRewardInterstitial, and the loaded ad is kept in the public mInterstitialAd
 * field, which this class never assigns itself. showAd registers the lifecycle, revenue and reward
 * listeners and then shows the ad. The dismiss listener nulls the field, so the request id and
 * media extras are only reported between load and dismissal.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;
import android.util.ArrayMap;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadInterstitialRewardInterstitial;

public class AdMobInterstitialRewardInterstitialAdImpl implements AdMobInterstitialBase {
    private final PAGMInterstitialAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;
    /**
     * A RewardedInterstitialAd despite the field name. It is null before loading and after
     * dismissal.
     */
    public RewardedInterstitialAd mInterstitialAd;
    /**
     * Package-private so that the listeners can reach the outer ad's callback and setters.
     */
    final AdMobInterstitialAd outerAd;

    public AdMobInterstitialRewardInterstitialAdImpl(AdMobInterstitialAd admobInterstitialAd, PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        outerAd = admobInterstitialAd;
        this.configuration = configuration;
        this.callback = callback;
    }

    public AdMobInterstitialAd getOuterAd() {
        return outerAd;
    }

    @Override
    public void loadAd() {
        new AMLoadInterstitialRewardInterstitial(this, configuration, callback).run();
    }

    /**
     * 展示interstitial
     */
    @Override
    public void showAd(Activity activity) {
        // Listeners are set before show so that impression, click, dismiss and paid events from
        // this showing are caught.
        mInterstitialAd.setFullScreenContentCallback(new AdMobInterstitialRewardInterstitialAdImplClosure(this));
        mInterstitialAd.setOnPaidEventListener(new AdMobInterstitialRewardInterstitialAdImplClosure2(this));
        // RewardedInterstitialAd.show requires a reward listener, and Closure3 is supplied for it.
        mInterstitialAd.show(activity, new AdMobInterstitialRewardInterstitialAdImplClosure3(this));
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
        // Empty when nothing is loaded. Otherwise it holds the ad under "admob_ad" with type 8,
        // the same type the other two interstitial implementations use.
        Map<String, Object> mediaExtra = new ArrayMap<>();
        if (mInterstitialAd != null) {
            mediaExtra.put("admob_ad", mInterstitialAd);
            mediaExtra.put("ad_type", 8);
        }
        return mediaExtra;
    }

}
