/*
 * Loads one native ad through NativeBaseAd and maps it onto the mediation layer's PAGMNativeAd.
 * run() moves to the UI thread and starts the load. On success the loaded NativeAd is stored in
 * outerAd.mUnifiedNativeAd, and prepareUnifiedNativeAd then copies its headline, body, call to
 * action, advertiser, icon and media into the outer ad and attaches a paid-event listener; only
 * after that is callback.onSuccess given the outer ad. Impression, open and paid events go to the
 * outer ad's pagmNativeAdCallback when one is set, and the loader writes mAdmobView and
 * mUnifiedNativeAd on the shared outerAd wrapper.
 */
package com.velnenor.adapter.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velnenor.adapter.AdMobUtils;
import com.velnenor.adapter.ad.AdMobNativeAdImpl;
import com.velnenor.adapter.ad.NativeBaseAd;

import java.util.HashMap;

/**
 * Load Native
 */
public class AMLoadNative implements Runnable {

    /**
     * The ad wrapper whose fields this loader fills in; its getOuterAd() supplies the PAGMNativeAd
     * that is handed to the callback and that receives the copied assets.
     */
    private final AdMobNativeAdImpl outerAd;
    private final PAGMAdLoadCallback<PAGMNativeAd> callback;
    private final NativeBaseAd<PAGMNativeAd> nativeBaseAd;
    private final Context mContext;
    private final PAGMNativeAdConfiguration configuration;


    /**
     * Builds the NativeBaseAd from the same configuration and reads the context once, so the views
     * created after loading use this context.
     */
    public AMLoadNative(AdMobNativeAdImpl ad, PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        this.outerAd = ad;
        this.callback = callback;
        this.configuration = configuration;
        nativeBaseAd = new NativeBaseAd<>(configuration);
        mContext = configuration.getContext();
    }

    /**
     * Static entry that lets the listener inside run() call the private prepareUnifiedNativeAd on
     * the given loader.
     */
    public static void access$200(AMLoadNative loader, NativeAd ad) {
        loader.prepareUnifiedNativeAd(ad);
    }

    /**
     * Expects outerAd.mUnifiedNativeAd to already hold this same ad, because the paid-event
     * listener below is set on that field and not on the parameter; onNativeAdLoaded assigns the
     * field first for this reason.
     */
    private void prepareUnifiedNativeAd(@NonNull final NativeAd unifiedNativeAd) {
        // A new NativeAdView replaces any earlier one on each successful load.
        this.outerAd.mAdmobView = new NativeAdView(mContext);
        PAGMNativeAd pagmNativeAd = outerAd.getOuterAd();
        pagmNativeAd.setTitle(unifiedNativeAd.getHeadline());
        pagmNativeAd.setAdDescription(unifiedNativeAd.getBody());
        pagmNativeAd.setActionText(unifiedNativeAd.getCallToAction());
        pagmNativeAd.setSource(unifiedNativeAd.getAdvertiser());
        // The icon URL is copied only when both the icon and its URI exist; otherwise the outer
        // ad's icon URL is left unchanged.
        if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getUri() != null) {
            pagmNativeAd.setIconUrl(unifiedNativeAd.getIcon().getUri().toString());
        }
        MediaView mediaView = new MediaView(mContext);
        mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        pagmNativeAd.setMediaView(mediaView);

        // On a paid event the listener records the network source name and extra event data, then
        // reports a show and the revenue.
        outerAd.mUnifiedNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                PAGMBaseAd baseAd = outerAd.getOuterAd();
                if (baseAd != null) {
                    ResponseInfo mResponseInfo = outerAd.mUnifiedNativeAd.getResponseInfo();
                    AdapterResponseInfo loadedAdapterResponseInfo = null;
                    // Without response info, the adapter response info stays null and
                    // createExtraInfo receives null for both.
                    if (mResponseInfo != null) {
                        loadedAdapterResponseInfo
                                = mResponseInfo.getLoadedAdapterResponseInfo();
                        if (loadedAdapterResponseInfo != null) {
                            baseAd.setSubAdnName(loadedAdapterResponseInfo.getAdSourceName());
                        }
                    }

                    baseAd.setAdnEventExtra(AdMobUtils.createExtraInfo(adValue, loadedAdapterResponseInfo, mResponseInfo));

                    if (outerAd.getOuterAd().pagmNativeAdCallback != null) {
                        outerAd.getOuterAd().pagmNativeAdCallback.onAdShowed();
                        if (adValue != null) {
                            HashMap<String, String> ecpmInfo = new HashMap<>();
                            // CPM is the micros value divided by 1000 with integer division, so
                            // 2,500,000 micros gives "2500" and 999 micros gives "0".
                            ecpmInfo.put("cpm", String.valueOf(adValue.getValueMicros() / 1000L));
                            ecpmInfo.put("currency", adValue.getCurrencyCode());
                            outerAd.getOuterAd().pagmNativeAdCallback.onAdReturnRevenue(ecpmInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void run() {
        // The load and the view creation that follows it are started from the UI thread.
        PAGMUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Impressions are forwarded as onAdShowed and openings as onAdClicked, each
                    // only when the outer ad has a callback set.
                    nativeBaseAd.loadAd(callback, new NativeBaseAd.NativeAdViewListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // The load error's code and message are passed through unchanged.
                            callback.onFailure(new PAGMErrorModel(adError.getCode(), adError.getMessage()));
                        }

                        @Override
                        public void onAdImpression() {
                            if (outerAd.getOuterAd().pagmNativeAdCallback != null) {
                                outerAd.getOuterAd().pagmNativeAdCallback.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            if (outerAd.getOuterAd().pagmNativeAdCallback != null) {
                                outerAd.getOuterAd().pagmNativeAdCallback.onAdClicked();
                            }
                        }

                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                            // Must come before access$200, whose paid-event listener reads this
                            // field.
                            outerAd.mUnifiedNativeAd = unifiedNativeAd;
                            access$200(AMLoadNative.this, unifiedNativeAd);
                            // Success is reported only after the outer ad has been filled in.
                            callback.onSuccess(outerAd.getOuterAd());
                        }
                    });
                } catch (Throwable e) {
                    // Anything thrown while the load is being started is reported as error code
                    // 104 and logged.
                    callback.onFailure(new PAGMErrorModel(104,
                            "Failed to load banner ad from ADN, internal error: " + e));
                    PAGMLog.e("AMLoadNative", e.getMessage());
                }
            }
        });

    }
}
