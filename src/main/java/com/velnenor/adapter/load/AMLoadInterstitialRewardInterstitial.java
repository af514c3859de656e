/*
 * Loads an AdMob rewarded interstitial ad for a PAGM interstitial slot and reports the result to
 * the load callback. run reads the ad unit from adn_slot_id and builds the AdRequest with
 * AdMobUtils on the calling thread. It then posts RewardedInterstitialAd.load to the UI thread
 * handler. The loaded ad is kept in outerAd.mInterstitialAd and outerAd.getOuterAd() goes to
 * onSuccess. On failure that field is cleared before AdMob's error is forwarded.
 */
package com.velnenor.adapter.load;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobInterstitialRewardInterstitialAdImpl;

public class AMLoadInterstitialRewardInterstitial implements Runnable {

    /**
     * Holder that stores the loaded RewardedInterstitialAd in mInterstitialAd and provides the
     * success value through getOuterAd().
     */
    private final AdMobInterstitialRewardInterstitialAdImpl outerAd;

    private final PAGMInterstitialAdConfiguration configuration;

    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;

    public AMLoadInterstitialRewardInterstitial(AdMobInterstitialRewardInterstitialAdImpl outerAd, PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {

        this.outerAd = outerAd;

        this.configuration = configuration;

        this.callback = callback;

    }

    @Override
    public void run() {

        String adUnitId = configuration.getServerParameters().getString("adn_slot_id");

        // A missing or empty ad unit ends the load with code 101 before anything is posted to the
        // UI thread.
        if (TextUtils.isEmpty(adUnitId)) {

            PPOPO_2.P999P(101, "Failed to load interstitial ad from AdMob. Missing or invalid adUnitId.", callback);

            return;

        }

        AdRequest adRequest = AdMobUtils.createAdRequest(configuration);

        // The load itself runs on the UI thread handler, so run returns before AdMob answers.
        PAGMUtils.getUiThreadHandler().post(new Runnable() {

            @Override
            public void run() {

                try {

                    RewardedInterstitialAd.load(configuration.getContext(), adUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                            // The ad is stored before onSuccess, so the outer ad passed to the
                            // callback already holds it.
                            outerAd.mInterstitialAd = rewardedInterstitialAd;
                            callback.onSuccess(outerAd.getOuterAd());
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            // Clearing comes first, so by the time onFailure runs the holder has
                            // no ad from an earlier load.
                            outerAd.mInterstitialAd = null;

                            callback.onFailure(new PAGMErrorModel(loadAdError.getCode(), loadAdError.getMessage()));

                        }

                    });

                } catch (Throwable throwable) {

                    // A Throwable while starting the load is reported as code 104, using a message
                    // from PPOPO_2.POPP built from this prefix and the throwable, and is logged.
                    callback.onFailure(new PAGMErrorModel(104, PPOPO_2.POPP(new StringBuilder("Failed to load banner ad from ADN, internal error: "), throwable)));

                    PAGMLog.e("AMLoadInterstitial", throwable.getMessage());

                }

            }

        });

    }

}
