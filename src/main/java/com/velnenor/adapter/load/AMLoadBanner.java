/*
 * Builds an AdMob AdView banner for a PAGM banner slot, loads it, and routes AdMob events back to
 * the mediation callbacks. run reads adn_slot_id and picks an AdSize in one of two ways: an
 * anchored adaptive size from the requested width, or a mapping of the requested size against
 * AdMobUtils' size collection. It then creates the AdView on outerAd, installs its listeners and
 * calls loadAd. Unlike the interstitial loaders here, it posts nothing, so the caller's thread
 * creates the AdView. Load results go to the load callback, while clicks, impressions and paid
 * events go to pagmBannerAdCallback on outerAd.getOuterAd().
 */
package com.velnenor.adapter.load;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobBannerAd;
import com.velnenor.adapter.ad.AdMobBannerAdImpl;

import java.util.HashMap;

public class AMLoadBanner implements Runnable {

    /**
     * Holder whose adView field receives the new AdView; its getOuterAd() result carries the
     * banner event callback.
     */
    private final AdMobBannerAdImpl outerAd;

    private final PAGMBannerAdConfiguration configuration;

    private final PAGMAdLoadCallback<PAGMBannerAd> callback;

    public AMLoadBanner(AdMobBannerAdImpl outerAd, PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {

        this.outerAd = outerAd;

        this.configuration = configuration;

        this.callback = callback;

    }

    @Override
    public void run() {

        // The whole body sits in one try, so a Throwable from size selection, AdView setup or
        // loadAd is reported as code 104 and logged.
        try {

            BaseBundle bundle = configuration.getServerParameters();

            String adUnitId = bundle.getString("adn_slot_id");

            // A missing or empty adn_slot_id fails with code 101 before any size work or view
            // creation.
            if (TextUtils.isEmpty(adUnitId)) {

                callback.onFailure(new PAGMErrorModel(101, "Failed to load banner ad from AdMob. Missing or invalid adUnitId."));

                return;

            }

            // This size may be null. Only the adaptive branch checks it here; the mapping branch
            // hands it to PAGMBannerUtils.mappingSize as it is.
            PAGMBannerSize pagBannerSize = configuration.getPagBannerSize();

            AdSize adSize = null;

            if (bundle.getInt("sub_ad_type", 3) == 19) { // sub ad type 19 uses an anchored adaptive size

                if (pagBannerSize == null) {

                    callback.onFailure(new PAGMErrorModel(103, "Invalid banner size."));

                    return;

                }

                // Only the width comes from the request. AdMob chooses the height for the current
                // orientation, so a requested width of 360 yields a 360-wide banner of AdMob's
                // height.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(configuration.getContext(), pagBannerSize.getWidth());

            }else {

                // mappingSize picks from the sizes AdMob supports for this context. A null result
                // means no usable match and ends with code 103.
                PAGMBannerSize mapSize = PAGMBannerUtils.mappingSize(configuration.getServerParameters(), pagBannerSize, AdMobUtils.getBannerSizeCollections(configuration.getContext()));

                if (mapSize == null) {

                    callback.onFailure(new PAGMErrorModel(103, "Invalid banner size."));

                    return;

                }

                // DEFAULT_PENETRATE passes the mapped width and height through as a custom AdSize;
                // otherwise the mapped width selects a standard AdMob size.
                if (mapSize.getMappingModel() == PAGMBannerSize.MappingModel.DEFAULT_PENETRATE) {

                    adSize = new AdSize(mapSize.getWidth(), mapSize.getHeight());

                } else if (mapSize.getWidth() == 320) {

                    // Width 320 with height 50 maps to BANNER, and any other height, such as
                    // 320x100, maps to LARGE_BANNER. A width outside 320, 300, 468 and 728 leaves
                    // adSize null.
                    if (mapSize.getHeight() == 50) {

                        adSize = AdSize.BANNER;

                    } else {

                        adSize = AdSize.LARGE_BANNER;

                    }

                } else if (mapSize.getWidth() == 300) {

                    adSize = AdSize.MEDIUM_RECTANGLE;

                } else if (mapSize.getWidth() == 468) {

                    adSize = AdSize.FULL_BANNER;

                } else if (mapSize.getWidth() == 728) {

                    adSize = AdSize.LEADERBOARD;

                }

            }

            AdRequest adRequest = AdMobUtils.createAdRequest(configuration);

            // The AdView is kept on outerAd so the paid-event listener below can read its response
            // info. Each run replaces it with a new view.
            outerAd.adView = new AdView(configuration.getContext());

            outerAd.adView.setAdSize(adSize);

            outerAd.adView.setAdUnitId(adUnitId);

            outerAd.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Success hands the outer ad, not the AdView, to the load callback.
                    callback.onSuccess(outerAd.getOuterAd());
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    // AdMob's error code and message pass through unchanged to the load callback.
                    callback.onFailure(new PAGMErrorModel(loadAdError.getCode(), loadAdError.getMessage()));

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {

                    // Clicks and impressions are dropped while no banner callback is set on the
                    // outer ad.
                    if (outerAd.getOuterAd().pagmBannerAdCallback != null) {

                        outerAd.getOuterAd().pagmBannerAdCallback.onAdClicked();

                    }

                }

                @Override
                public void onAdImpression() {

                    if (outerAd.getOuterAd().pagmBannerAdCallback != null) {

                        outerAd.getOuterAd().pagmBannerAdCallback.onAdShowed();

                    }

                }

            });

            outerAd.adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {

                    // Paid events are ignored while the outer ad is null.
                    AdMobBannerAd adMobBannerAd = outerAd.getOuterAd();

                    if (adMobBannerAd != null) {

                        // The serving ad source name is recorded only when AdMob provides both the
                        // ResponseInfo and its loaded adapter info, either of which may be null.
                        ResponseInfo responseInfo = outerAd.adView.getResponseInfo();

                        AdapterResponseInfo loadedAdapterResponseInfo = null;

                        if (responseInfo != null) {

                            loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();

                            if (loadedAdapterResponseInfo != null) {

                                adMobBannerAd.setSubAdnName(loadedAdapterResponseInfo.getAdSourceName());

                            }

                        }

                        // createExtraInfo receives the adapter info and response info even when
                        // they are null.
                        adMobBannerAd.setAdnEventExtra(AdMobUtils.createExtraInfo(adValue, loadedAdapterResponseInfo, responseInfo));

                        PAGMAdCallback adCallback = adMobBannerAd.pagmBannerAdCallback;

                        if (adCallback != null) {

                            // onAdShowed is reported here as well as from onAdImpression, and
                            // always before any revenue.
                            adCallback.onAdShowed();

                            if (adValue != null) {

                                HashMap<String, String> extraMap = new HashMap<>();

                                // cpm is the value in micros divided by 1000 with integer
                                // division, so 2,500,000 micros gives 2500 and 1,234,567 gives
                                // 1234.
                                extraMap.put("cpm", String.valueOf((adValue.getValueMicros() / 1000L)));

                                extraMap.put("currency", adValue.getCurrencyCode());

                                adMobBannerAd.pagmBannerAdCallback.onAdReturnRevenue(extraMap);

                            }

                        }

                    }

                }

            });

            // All listeners are set before loadAd, so they are in place for the load's outcome.
            outerAd.adView.loadAd(adRequest);

        } catch (Throwable throwable) {

            callback.onFailure(new PAGMErrorModel(104, PPOPO_2.POPP(new StringBuilder("Failed to load banner ad from ADN, internal error: "), throwable)));

            PAGMLog.e("AMLoadBanner", throwable.getMessage());

        }

    }

}
