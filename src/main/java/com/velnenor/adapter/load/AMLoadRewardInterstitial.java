/*
 * Loads an AdMob rewarded interstitial ad and reports it through the mediation layer's
 * PAGMRewardAd callback. run() takes the ad unit ID from the "adn_slot_id" server parameter and
 * stops with code 101 when it is null or empty. Otherwise it builds the request and calls
 * RewardedInterstitialAd.load on the UI thread. A loaded ad is stored in
 * outerAd.mRewardedInterstitialAd before the outer ad goes to callback.onSuccess, and a failure
 * clears that field before passing the error's code and message to callback.onFailure.
 */
package com.velnenor.adapter.load;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobRewardedInterstitialAdImpl;

public class AMLoadRewardInterstitial implements Runnable{

    private final PAGMRewardAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMRewardAd> callback;
    private final AdMobRewardedInterstitialAdImpl outerAd;

    public AMLoadRewardInterstitial(AdMobRewardedInterstitialAdImpl ad, PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        this.outerAd = ad;
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public void run() {
        String adUnitId = configuration.getServerParameters().getString("adn_slot_id");
        // A null or empty ID is reported through PPOPO_2.P999P with code 101, and no request is
        // built.
        if (TextUtils.isEmpty(adUnitId)) {
            PPOPO_2.P999P(101, "Failed to load rewarded ad from AdMob. Missing or invalid adUnitId.", callback);
            return;
        }
        // Created on the calling thread and captured by the UI-thread runnable below.
        final AdRequest adRequest = AdMobUtils.createAdRequest(configuration);
        PAGMUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RewardedInterstitialAd.load(configuration.getContext(), adUnitId, adRequest,
                            new RewardedInterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                                    // Stored before onSuccess, so the wrapper holds the ad by the
                                    // time the caller is told.
                                    outerAd.mRewardedInterstitialAd = rewardedAd;
                                    callback.onSuccess(outerAd.getOuterAd());
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                    // Cleared on failure so that the wrapper keeps no ad from an
                                    // earlier successful load.
                                    outerAd.mRewardedInterstitialAd = null;
                                    callback.onFailure(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
                                }
                            });
                } catch (Throwable e) {
                    // Throwables raised while the load is being started become code 104 errors and
                    // are logged under the "AMLoadReward" tag.
                    callback.onFailure(new PAGMErrorModel(104,
                            "Failed to load banner ad from ADN, internal error: " + e));
                    PAGMLog.e("AMLoadReward", e.getMessage());
                }
            }
        });

    }
}
