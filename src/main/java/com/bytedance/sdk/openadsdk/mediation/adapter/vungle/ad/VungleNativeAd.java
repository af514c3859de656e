/*
 * Adapts a Vungle NativeAd to the mediation layer's PAGMNativeAd, and this object acts as the
 * SDK's listener. loadAd builds the SDK ad for the configured placement and loads it. When the SDK
 * reports a load, onAdLoaded copies the title, body, call-to-action, optional icon URL and a
 * MediaView made at load time onto this ad, then reports success to the load callback. A load
 * failure goes to that same callback as a converted error. Later clicks, impressions, ad end and
 * play failures go to pagmNativeAdCallback, and only while it is set.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import com.vungle.ads.internal.ui.view.MediaView;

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
import com.vungle.ads.VungleError;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.BaseAd;

import java.util.List;

public class VungleNativeAd extends PAGMNativeAd implements NativeAdListener {
    private final PAGMNativeAdConfiguration mConfiguration;
    /**
     * Gets the load outcome: onSuccess from onAdLoaded or onFailure from onAdFailedToLoad, with
     * the SDK error passed through VungleAdapterUtils.getAdnError.
     */
    private final PAGMAdLoadCallback<PAGMNativeAd> mCallback;
    private String placementId;
    private NativeAd mNativeAd;
    /**
     * The same instance is given to the mediation layer as the media view and to the SDK during
     * registration.
     */
    private MediaView mMediaView;
    private Context mContext;

    public VungleNativeAd(PAGMNativeAdConfiguration pagmBannerAdConfiguration, PAGMAdLoadCallback<PAGMNativeAd> pagmBannerAdLoadCallback) {
        this.mConfiguration = pagmBannerAdConfiguration;
        this.mCallback = pagmBannerAdLoadCallback;
    }

    /**
     * Runs from onAdLoaded, so the getters read the loaded creative. The icon URL is set only when
     * it is neither null nor empty; otherwise it is left unset.
     */
    private void prepareUnifiedNativeAd(NativeAd nativeAd) {
        this.setTitle(nativeAd.getAdTitle());
        this.setAdDescription(nativeAd.getAdBodyText());
        this.setActionText(nativeAd.getAdCallToActionText());
        if (!TextUtils.isEmpty(nativeAd.getAppIcon())) {
            this.setIconUrl(nativeAd.getAppIcon());
        }
        this.setMediaView(mMediaView);
    }

    /**
     * Only unregisters the SDK's views. It does nothing if loadAd never created the ad.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // Maps the SDK's canPlayAd straight onto the two ready states. mNativeAd must be set by
        // loadAd first.
        if (mNativeAd.canPlayAd()) {
            return AdIsReadyStatus.AD_IS_READY;
        } else {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public void loadAd() {
        // The context is kept so registerViewForInteraction can build a wrapper FrameLayout later.
        mContext = mConfiguration.getContext();
        placementId = mConfiguration.getServerParameters().getString(VungleAdapterUtils.KEY_PLACEMENT_ID);
        mNativeAd = new NativeAd(mContext, placementId);
        // The MediaView is created before loading so prepareUnifiedNativeAd can attach it once the
        // ad arrives.
        mMediaView = new MediaView(mContext);
        // The listener is set before load so that load results reach onAdLoaded or
        // onAdFailedToLoad.
        mNativeAd.setAdListener(this);
        mNativeAd.load(mConfiguration.getAdm());
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(BaseAd ad) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd ad, VungleError error) {
        this.mCallback.onFailure(VungleAdapterUtils.getAdnError(error));
    }

    @Override
    public void onAdFailedToPlay(BaseAd ad, VungleError error) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(error));
        }
    }

    @Override
    public void onAdImpression(BaseAd ad) {
        if (this.pagmNativeAdCallback != null) {
            this.pagmNativeAdCallback.onAdShowed();
            // Each impression reports the show first, then revenue with a null value.
            this.pagmNativeAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd ad) {

    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        // The fields are filled before onSuccess, so the mediation layer receives an already
        // populated ad.
        prepareUnifiedNativeAd(mNativeAd);
        mCallback.onSuccess(this);
    }

    @Override
    public void onAdStart(BaseAd ad) {

    }

    @Override
    public void registerViewForInteraction(PAGMViewBinder viewBinder, List<View> clickViews) {
        if (mNativeAd != null) {
            // The icon view is passed to the SDK only when it is an ImageView; any other view type
            // becomes null.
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
                // The wrapper is appended as the container's last child and fills it in both
                // dimensions.
                viewBinder.getContainerViewGroup().addView(container);
                mNativeAd.registerViewForInteraction(container, mMediaView, imageView, clickViews);
            }
        }
    }

    @Override
    public void unregisterView() {
        // Unregistering and destroying are the same operation here: both only unregister the SDK
        // views.
        destroyAd();
    }
}
