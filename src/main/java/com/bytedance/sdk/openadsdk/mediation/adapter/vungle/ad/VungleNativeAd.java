package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import media.BaseEvent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.NativeAd;
import com.vungle.ads.P99P_2;
import com.vungle.ads.P9P9P_2;
import com.vungle.ads.POO_2;

import java.util.List;

public class VungleNativeAd extends PAGMNativeAd implements P9P9P_2 {
    private final PAGMNativeAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMNativeAd> mCallback;
    private String placementId;
    private NativeAd mNativeAd;
    private BaseEvent mMediaView;
    private Context mContext;

    public VungleNativeAd(PAGMNativeAdConfiguration pagmBannerAdConfiguration, PAGMAdLoadCallback<PAGMNativeAd> pagmBannerAdLoadCallback) {
        this.mConfiguration = pagmBannerAdConfiguration;
        this.mCallback = pagmBannerAdLoadCallback;
    }

    private void prepareUnifiedNativeAd(NativeAd nativeAd) {
        this.setTitle(nativeAd.getAdTitle());
        this.setAdDescription(nativeAd.getAdBodyText());
        this.setActionText(nativeAd.getAdCallToActionText());
        if (!TextUtils.isEmpty(nativeAd.getAppIcon())) {
            this.setIconUrl(nativeAd.getAppIcon());
        }
        this.setMediaView(mMediaView);
    }

    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        if (mNativeAd.canPlayAd()) {
            return AdIsReadyStatus.AD_IS_READY;
        } else {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public void loadAd() {

    }

    @Override
    public void onAdClicked(POO_2 ad) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(POO_2 ad) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(POO_2 ad, P99P_2 error) {
        this.mCallback.onFailure(VungleAdapterUtils.getAdnError(error));
    }

    @Override
    public void onAdFailedToPlay(POO_2 ad, P99P_2 error) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(error));
        }
    }

    @Override
    public void onAdImpression(POO_2 ad) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdShowed();
            this.pagmNativeAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(POO_2 ad) {

    }

    @Override
    public void onAdLoaded(POO_2 ad) {

    }

    @Override
    public void onAdStart(POO_2 ad) {

    }

    @Override
    public void registerViewForInteraction(PAGMViewBinder viewBinder, List<View> clickViews) {
        if (mNativeAd != null) {
            ImageView imageView = null;
            View imageViewView = viewBinder.getIconImageView();
            if (imageViewView instanceof ImageView) {
                imageView = (ImageView) imageViewView;
            }

            if (viewBinder.getContainerViewGroup() instanceof FrameLayout) {
                FrameLayout adContainer = (FrameLayout) viewBinder.getContainerViewGroup();
                mNativeAd.registerViewForInteraction(adContainer, mMediaView, imageView, clickViews);
            } else {
                // The SDK needs a FrameLayout, so wrap one inside the given container
                FrameLayout container = new FrameLayout(mContext);
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewBinder.getContainerViewGroup().addView(container);
                mNativeAd.registerViewForInteraction(container, mMediaView, imageView, clickViews);
            }
        }
    }

    @Override
    public void unregisterView() {
        destroyAd();
    }
}
