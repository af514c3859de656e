/*
 * Holds the state for a native banner ad and turns a loaded AdMob NativeAd into a view the PAGM
 * banner API can show. loadAd hands this object, the configuration and the load callback to
 * AMLoadNativeBanner. mNativeAd and mPagBannerSize are public and never assigned in this class, so
 * they must be filled from outside before getBannerView runs. getMediaExtraInfo and getReqId read
 * the same NativeAd but return empty results while it is null.
 */
package com.velnenor.adapter.ad;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdBannerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadNativeBanner;

public class AdMobNativeBannerAdImpl {
    private final AdMobNativeBannerAd outerAd;
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private final Context mContext;
    /**
     * Size handed to the PAGM banner layout; it is read only in getBannerView.
     */
    public PAGMBannerSize mPagBannerSize;
    public NativeAd mNativeAd;


    public AdMobNativeBannerAdImpl(AdMobNativeBannerAd outerAd, @NonNull PAGMBannerAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMBannerAd> pagmBannerAdLoadCallback) {
        this.outerAd = outerAd;
        this.mConfiguration = configuration;
        this.mCallback = pagmBannerAdLoadCallback;
        // The context is captured once and reused for every view getBannerView builds.
        this.mContext = mConfiguration.getContext();

    }

    public void loadAd() {
        new AMLoadNativeBanner(this, mConfiguration, mCallback).run();
    }

    public View getBannerView() {
        // The same MediaView goes into the PAGM layout info and is registered on the NativeAdView,
        // so the media shown is the one AdMob tracks.
        MediaView mediaView = new MediaView(mContext);
        mediaView.setMediaContent(mNativeAd.getMediaContent());


        PAGMNativeAdBannerView.PAGMNativeAdInfo pagmNativeAdInfo = new PAGMNativeAdBannerView.PAGMNativeAdInfo().setBannerAdSize(mPagBannerSize).setTitle(mNativeAd.getHeadline()).setAdDescription(mNativeAd.getBody()).setActionText(mNativeAd.getCallToAction()).setMediaView(mediaView);
        // The icon source is chosen by priority: a URI wins over a drawable, and with neither the
        // icon stays unset.
        if (mNativeAd.getIcon() != null) {
            if (mNativeAd.getIcon().getUri() != null) {
                pagmNativeAdInfo.setIconUrl(mNativeAd.getIcon().getUri().toString());
            } else if (mNativeAd.getIcon().getDrawable() != null) {
                pagmNativeAdInfo.setIconDrawable(mNativeAd.getIcon().getDrawable());
            }
        }
        PAGMNativeAdBannerView pagmNativeAdBannerView = new PAGMNativeAdBannerView(pagmNativeAdInfo, mContext);

        // Each PAGM subview is registered with the NativeAdView before setNativeAd, and the PAGM
        // layout is then added as its child. AdMob therefore ties clicks and impressions to those
        // views, and the returned NativeAdView wraps the whole banner.
        NativeAdView adView = new NativeAdView(mContext);
        adView.setHeadlineView(pagmNativeAdBannerView.getTitleTextView());
        adView.setBodyView(pagmNativeAdBannerView.getDescriptionTextView());
        adView.setCallToActionView(pagmNativeAdBannerView.getCallToActionButtonView());
        adView.setIconView(pagmNativeAdBannerView.getIconImageView());
        adView.setAdvertiserView(pagmNativeAdBannerView.getLogoViewContainer());
        adView.setMediaView(mediaView);
        adView.setNativeAd(mNativeAd);
        adView.addView(pagmNativeAdBannerView);

        return adView;

    }

    public Map<String, Object> getMediaExtraInfo() {
        ArrayMap<String, Object> extraInfo = new ArrayMap<>();
        // With no ad yet the map is returned empty rather than null; otherwise it holds the ad
        // itself and a fixed ad_type of 5.
        if (mNativeAd != null) {
            extraInfo.put("admob_ad", mNativeAd);
            extraInfo.put("ad_type", 5);
        }
        return extraInfo;
    }

    public AdMobNativeBannerAd getOuterAd() {
        return outerAd;
    }

    public String getReqId() {
        if (mNativeAd != null && mNativeAd.getResponseInfo() != null) {
            return mNativeAd.getResponseInfo().getResponseId();
        }
        return null;
    }

}
