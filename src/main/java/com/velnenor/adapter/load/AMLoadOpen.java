/*
 * Loads an AdMob app open ad for the mediation layer. run() reads the ad unit ID from the
 * "adn_slot_id" server parameter and stops with code 101 when it is null or empty. Otherwise it
 * builds the request and reads the context on the calling thread, then calls AppOpenAd.load on the
 * UI thread. A loaded ad is stored in outerAd.appOpenAd before the outer PAGMAppOpenAd is passed
 * to callback.onSuccess, and load errors pass their code and message to callback.onFailure.
 */
package com.velnenor.adapter.load;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobAppOpenAdImpl;

public class AMLoadOpen implements Runnable{

    private final PAGMAdLoadCallback<PAGMAppOpenAd> callback;
    private final PAGMAppOpenAdConfiguration configuration;
    private final AdMobAppOpenAdImpl outerAd;

    public AMLoadOpen(AdMobAppOpenAdImpl admobOpenAdsLoader, PAGMAppOpenAdConfiguration configuration, PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        this.outerAd = admobOpenAdsLoader;
        this.configuration = configuration;
        this.callback = callback;
    }

    /**
     * Static accessor that returns the given loader's outer ad wrapper.
     */
    public static AdMobAppOpenAdImpl access$000(AMLoadOpen open) {
        return open.outerAd;
    }

    @Override
    public void run() {
        String adUnitId = configuration.getServerParameters().getString("adn_slot_id");
        // TextUtils.isEmpty treats both null and "" as missing, so either case stops before a
        // request is built.
        if (TextUtils.isEmpty(adUnitId)) {
            PPOPO_2.P999P(101, "Failed to load app open ad from AdMob. Missing or invalid adUnitId.", callback);
            return;
        }
        // The request and context are computed here and captured by the UI-thread runnable below.
        AdRequest request = AdMobUtils.createAdRequest(configuration);
        Context context = configuration.getContext();
        PAGMUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppOpenAd.load(context, adUnitId, request,
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdLoaded(AppOpenAd appOpenAd) {
                                    // Stored before onSuccess, so the ad is already on the wrapper
                                    // when the caller receives it.
                                    outerAd.appOpenAd = appOpenAd;
                                    callback.onSuccess(outerAd.getOuterAd());
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    callback.onFailure(new PAGMErrorModel(loadAdError.getCode(), loadAdError.getMessage()));
                                }
                            });
                } catch (Throwable e) {
                    // Throwables raised while the load is being started become code 104 errors and
                    // are logged.
                    callback.onFailure(new PAGMErrorModel(104,
                            "Failed to load banner ad from ADN, internal error: " + e));
                    PAGMLog.e("AMLoadOpen", e.getMessage());
                }
            }
        });

    }
}
