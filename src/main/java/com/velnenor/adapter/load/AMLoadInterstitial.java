/*
 * Loads an AdMob interstitial ad for a PAGM interstitial slot and reports the result to the load
 * callback. run takes the ad unit from adn_slot_id and builds the AdRequest with AdMobUtils on the
 * calling thread. It then posts InterstitialAd.load to the UI thread handler. On success the ad is
 * kept in outerAd.mInterstitialAd and the callback gets outerAd.getOuterAd(). On failure the field
 * is set back to null.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobInterstitialAdImpl;

public class AMLoadInterstitial implements Runnable {

    /**
     * Holder that receives the loaded InterstitialAd and supplies the object passed to onSuccess.
     */
    private final AdMobInterstitialAdImpl outerAd;

    private final PAGMInterstitialAdConfiguration configuration;

    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;

    public AMLoadInterstitial(AdMobInterstitialAdImpl outerAd, PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {

        this.outerAd = outerAd;

        this.configuration = configuration;

        this.callback = callback;

    }

    @Override
    public void run() {

        String adUnitId = configuration.getServerParameters().getString("adn_slot_id");

        // A missing or empty ad unit ends the load with code 101, and nothing is posted.
        if (TextUtils.isEmpty(adUnitId)) {

            PPOPO_2.P999P(101, "Failed to load interstitial ad from AdMob. Missing or invalid adUnitId.", callback);

            return;

        }

        AdRequest adRequest = AdMobUtils.createAdRequest(configuration);

        // Posting makes run return at once, and the AdMob result arrives later on the load
        // callback below.
        PAGMUtils.getUiThreadHandler().post(new Runnable() {

            @Override
            public void run() {

                try {

                    InterstitialAd.load(configuration.getContext(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The ad is stored before onSuccess, so the outer ad reported to the
                            // callback already holds it.
                            outerAd.mInterstitialAd = interstitialAd;
                            callback.onSuccess(outerAd.getOuterAd());
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            // The failure is reported with AdMob's code and message, and the
                            // stored ad is cleared afterwards.
                            callback.onFailure(new PAGMErrorModel(loadAdError.getCode(), loadAdError.getMessage()));

                            outerAd.mInterstitialAd = null;

                        }

                    });

                } catch (Throwable throwable) {

                    // A Throwable thrown while starting the load is turned into code 104, using a
                    // message from PPOPO_2.POPP with this prefix and the throwable, and is logged.
                    callback.onFailure(new PAGMErrorModel(104, PPOPO_2.POPP(new StringBuilder("Failed to load banner ad from ADN, internal error: "), throwable)));

                    PAGMLog.e("AMLoadInterstitial", throwable.getMessage());

                }

            }

        });

    }

}
