/*
 * Wraps an InMobi native ad as a banner for the mediation layer. loadAd takes the context and
 * banner size from the configuration, then creates and loads an InMobiNative bound to the listener
 * built by getNativeAdEventListener. That listener sends the load result to mCallback, and
 * forwards clicks and impressions to pagmBannerAdCallback once the host has set it. getBannerView
 * and isReadyStatus read the state that loadAd stores, so loadAd must run first. getBannerView
 * builds a PAGMNativeAdBannerView from the ad's text and icon, fills its media area with InMobi's
 * own view, and sends every click back to InMobi.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.ad;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdBannerView;
import com.bytedance.sdk.openadsdk.mediation.adapter.inmobi.InmobiAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.ArrayList;

public class InmobiNativeBannerAd extends PAGMBannerAd {
 
    /**
     * Fixed at construction; the configuration supplies context, size and placement id, and the
     * callback receives the load outcome.
     */
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;

    /**
     * mContext, bannerSize and mInMobiNative are set only by loadAd and stay null until it runs;
     * getBannerView dereferences them without checks.
     */
    private Context mContext;
    private PAGMBannerSize bannerSize;
    private InMobiNative mInMobiNative;

    public InmobiNativeBannerAd(PAGMBannerAdConfiguration configuration,
                                PAGMAdLoadCallback<PAGMBannerAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    public void loadAd() {
        mContext = mConfiguration.getContext();
        bannerSize = mConfiguration.getPagBannerSize();
        // The listener is bound here, so every load, click and impression event for this placement
        // goes through getNativeAdEventListener.
        mInMobiNative = new InMobiNative(mContext, InmobiAdapterUtils.getPlacementId(mConfiguration), getNativeAdEventListener());
        mInMobiNative.load();
    }
    
    /**
     * Builds the listener that forwards inmobi nativeBanner events.
     * */
    private NativeAdEventListener getNativeAdEventListener() {
        return new NativeAdEventListener()
        {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                // Accepts a load only from the instance this adapter created and stored; any other
                // instance is reported to the host as an adapter error instead of a success.
                if (mInMobiNative != inMobiNative) {
                    PAGMErrorModel error = InmobiAdapterUtils.getAdapterError(107);
                    mCallback.onFailure(error);
                    return;
                }
                // The CPM is recorded from the ad metadata before onSuccess, so the mediation
                // layer already has the price when it learns the ad loaded.
                InmobiAdapterUtils.setCpmAfterAdLoaded(InmobiNativeBannerAd.this, mConfiguration, adMetaInfo);
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi nativeBanner onAdLoadSucceeded()");
                mCallback.onSuccess(InmobiNativeBannerAd.this);
            }

            // Notify the host application that an ad has failed to load.
            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative,
                                       @NonNull InMobiAdRequestStatus status) {
                PAGMLog.e("inmobi_in_pangle", "trigger inmobi nativeBanner onAdLoadFailed()");
                PAGMErrorModel error = InmobiAdapterUtils.getInmobiAdnError(status);
                mCallback.onFailure(error);
            }

            // Notify the host application that the end user has interacted with the ad.
            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi nativeBanner onAdClicked()");
                // pagmBannerAdCallback is inherited and stays null until the host registers show
                // callbacks, so clicks and impressions before that are only logged.
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                PAGMLog.d("inmobi_in_pangle", "trigger inmobi nativeBanner onAdImpression()");
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdShowed();
                }
            }
        };
    }

    @Override
    public View getBannerView() {
        // The media container starts empty; InMobi's primary view is added to it later, once its
        // width is known.
        FrameLayout mediaContainerView = new FrameLayout(mContext);
        final PAGMNativeAdBannerView.PAGMNativeAdInfo mNativeAdInfo = new PAGMNativeAdBannerView.PAGMNativeAdInfo()
                .setBannerAdSize(bannerSize)
                .setTitle(mInMobiNative.getAdTitle())
                .setAdDescription(mInMobiNative.getAdDescription())
                .setActionText(mInMobiNative.getAdCtaText())
                .setMediaView(mediaContainerView)
                .setIconUrl(mInMobiNative.getAdIconUrl());

        PAGMNativeAdBannerView mBannerView = new PAGMNativeAdBannerView(mNativeAdInfo, mContext);
        // Posting defers the work until the container has been laid out; before layout getWidth
        // returns 0, which would ask InMobi for a view 0 pixels wide.
        mediaContainerView.post(new Runnable() {
            @Override
            public void run() {
                int containerWidth = mediaContainerView.getWidth();
                View primaryView = mInMobiNative.getPrimaryViewOfWidth(mContext, null, mediaContainerView, containerWidth);
                // When InMobi returns no primary view, a show failure goes to the banner callback
                // and the media area stays empty.
                if (primaryView == null) {
                    PAGMErrorModel error = InmobiAdapterUtils.getAdapterError(106);
                    if (pagmBannerAdCallback != null) {
                        pagmBannerAdCallback.onAdShowFailed(error);
                    }
                } else {
                    mediaContainerView.addView(primaryView);
                }
            }
        });

        TextView titleView = mBannerView.getTitleTextView();
        TextView descriptionView = mBannerView.getDescriptionTextView();
        Button actionCallToView = mBannerView.getCallToActionButtonView();
        ImageView logoView = mBannerView.getIconImageView();

        // Title, description, call-to-action button, icon and media container all report clicks
        // through reportAdClickAndOpenLandingPage, so InMobi both counts the click and opens the
        // landing page; null views are skipped.
        ArrayList<View> clickView = new ArrayList<>();
        clickView.add(titleView);
        clickView.add(descriptionView);
        clickView.add(actionCallToView);
        clickView.add(logoView);
        clickView.add(mediaContainerView);
        for (View view : clickView) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PAGMLog.d("inmobi_in_pangle", "inmobi bannerNative trigger onClick With " + v);
                        mInMobiNative.reportAdClickAndOpenLandingPage();
                    }
                });
            }
        }

        // The caller gets the whole banner view, and the media container sits inside it.
        return mBannerView;
    }
    
    /**
     * to judging whether ad is ready.
     *
     * @return AD_IS_READY if the ad is ready, AD_IS_NOT_READY otherwise.
     */
    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        // The null check covers calls made before loadAd, which report not ready.
        if (mInMobiNative != null && mInMobiNative.isReady()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }

        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
