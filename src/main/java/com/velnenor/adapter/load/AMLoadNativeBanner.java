/*
 * Loads a native ad that is shown as a banner. run() first resolves a banner size from the server
 * parameters, the requested size and the sizes AdMobUtils offers for the context, and it stops
 * with code 103 if none results. Otherwise it starts the NativeBaseAd load on the UI thread. On
 * success the NativeAd is kept in outerAd.mNativeAd, an AMLoadNativeBannerClosure1x1x1 is attached
 * for paid events, and the outer PAGMBannerAd is passed to callback.onSuccess, while clicks,
 * impressions and load errors go to the outer ad's pagmBannerAdCallback or to the load callback.
 */
package com.velnenor.adapter.load;

import androidx.annotation.NonNull;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobNativeBannerAdImpl;
import com.velnenor.adapter.ad.NativeBaseAd;

public class AMLoadNativeBanner implements Runnable {

    private final PAGMAdLoadCallback<PAGMBannerAd> callback;
    private final PAGMBannerAdConfiguration configuration;
    private final NativeBaseAd<PAGMBannerAd> nativeBaseAd;
    /**
     * Package-visible so that AMLoadNativeBannerClosure1x1x1 can reach the loaded ad and the outer
     * callback through this loader.
     */
    final AdMobNativeBannerAdImpl outerAd;

    public AMLoadNativeBanner(AdMobNativeBannerAdImpl ad, PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        this.outerAd = ad;
        this.configuration = configuration;
        this.callback = callback;
        nativeBaseAd = new NativeBaseAd<>(configuration);
    }

    @Override
    public void run() {
        //配置广告尺寸
        outerAd.mPagBannerSize = PAGMBannerUtils.mappingSize(configuration.getServerParameters(),
                configuration.getPagBannerSize(),
                AdMobUtils.getBannerSizeCollections(configuration.getContext()));

        // A null size means no mapping matched, so the failure goes to PPOPO_2.P999P with code 103
        // and no load is started.
        if (outerAd.mPagBannerSize == null) {
            PPOPO_2.P999P(103, "Invalid native banner size.", callback);
            return;
        }

        // The native load is started from the UI thread only after a valid size has been stored.
        PAGMUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    nativeBaseAd.loadAd(callback, new NativeBaseAd.NativeAdViewListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                            // Stored before the listener is attached, because that listener reads
                            // response info from this field and not from its argument.
                            outerAd.mNativeAd = unifiedNativeAd;
                            unifiedNativeAd.setOnPaidEventListener(new AMLoadNativeBannerClosure1x1x1(AMLoadNativeBanner.this));
                            callback.onSuccess(outerAd.getOuterAd());
                        }

                        @Override
                        public void onAdOpened() {
                            // Notify the mediation adapter that the GMA SDK Rendered ad
                            // user clicked on it.
                            if (outerAd.getOuterAd().pagmBannerAdCallback != null) {
                                outerAd.getOuterAd().pagmBannerAdCallback.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            callback.onFailure(new PAGMErrorModel(loadAdError.getCode(), loadAdError.getMessage()));
                        }

                        @Override
                        public void onAdImpression() {
                            if (outerAd.getOuterAd().pagmBannerAdCallback != null) {
                                outerAd.getOuterAd().pagmBannerAdCallback.onAdShowed();
                                // Impressions report a show plus revenue with null info; a paid
                                // event later reports CPM and currency through the listener
                                // attached on load.
                                outerAd.getOuterAd().pagmBannerAdCallback.onAdReturnRevenue(null);
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Throwables raised while the load is being started become code 104 errors and
                    // are logged.
                    callback.onFailure(new PAGMErrorModel(104,
                            "Failed to load banner ad from ADN, internal error: " + e));
                    PAGMLog.e("AMLoadNativeBanner", e.getMessage());
                }
            }
        });
    }
}
