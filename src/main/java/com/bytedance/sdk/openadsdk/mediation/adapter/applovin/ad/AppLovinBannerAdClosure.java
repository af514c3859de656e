/*
 * Runs on the UI thread to create an AppLovinBannerAd's view and start its load. It writes the
 * privacy consent and builds the AppLovinAdView at the chosen size. It wires click and display
 * listeners that forward to the banner's PAGM callback, then asks the AppLovin ad service for an
 * ad with the banner itself as load listener. Any throwable during these steps is reported as a
 * load failure.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.applovin.ad;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.applovin.AppLovinUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;

class AppLovinBannerAdClosure implements Runnable {

    final Context context;
    final String zoneId;
    final AppLovinAdSize appLovinAdSize;
    final AppLovinBannerAd bannerAd;

    public AppLovinBannerAdClosure(final AppLovinBannerAd ad, final AppLovinAdSize size, final Context context, final String zoneId) {
        this.bannerAd = ad;
        this.appLovinAdSize = size;
        this.context = context;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {
        try {
            // Consent is written before the view is created and before any load request is made.
            AppLovinUtils.setPAConsent(bannerAd.mConfiguration.getPAConsent(), bannerAd.mConfiguration.getContext());
            bannerAd.mAdView = new AppLovinAdView(appLovinAdSize, context);

            bannerAd.mAdView.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    if (bannerAd.pagmBannerAdCallback != null) {
                        bannerAd.pagmBannerAdCallback.onAdClicked();
                    }
                }
            });

            bannerAd.mAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    // This branch is skipped while a deferred impression is still pending; with a
                    // callback attached, the impression is reported at once and the flag stays
                    // false.
                    if (!bannerAd.isShowed.get()) {
                        if (bannerAd.pagmBannerAdCallback != null) {
                            bannerAd.pagmBannerAdCallback.onAdShowed();
                            bannerAd.pagmBannerAdCallback.onAdReturnRevenue(null);
                        } else {
                            // no callback yet: the impression is reported from getBannerView()
                            bannerAd.isShowed.set(true);
                        }
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    if (bannerAd.pagmBannerAdCallback != null) {
                        bannerAd.pagmBannerAdCallback.onAdDismissed();
                    }

                    // Dropping the view here means onDestroy later finds no view to destroy.
                    bannerAd.mAdView = null;
                }
            });

            // An empty or null slot id loads an ad of the chosen size; otherwise the load is tied
            // to that zone id.
            if (TextUtils.isEmpty(zoneId)) {
                AppLovinSdk.getInstance(context).getAdService().loadNextAd(appLovinAdSize, bannerAd);
            } else {
                AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(zoneId, bannerAd);
            }
            int muteState = AppLovinUtils.getMuteAudioStatus(bannerAd.mConfiguration);
            // A value of -1 from getMuteAudioStatus leaves the SDK-wide mute setting unchanged, 1
            // mutes and any other value unmutes; this runs after the load request is issued.
            if (muteState != -1) {
                AppLovinSdk.getInstance(context).getSettings().setMuted(muteState == 1);
            }
        } catch (Throwable th) {
            // Errors from consent, view creation, listener setup or the load call all reach
            // mCallback as error 106 carrying the throwable's text, and are also logged.
            bannerAd.mCallback.onFailure(new PAGMErrorModel(106, "Failed to load banner ad from ADN, internal error: " + th));
            PAGMLog.e("ApplovinBannerAd", th.getMessage());
        }
    }
}
