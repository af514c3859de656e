/*
 * Serves a Vungle native ad as a mediation banner. loadAd records the banner size and builds the
 * SDK ad. onAdLoaded packs the ad's text, optional icon URL, size and a MediaView into a
 * PAGMNativeAdInfo, then reports success. Each call to getBannerView builds a new
 * PAGMNativeAdBannerView from that info and registers six of its parts as click views with the
 * SDK. After load, SDK events go to pagmBannerAdCallback when it is set, while a load failure goes
 * to the load callback.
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
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdBannerView;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.BaseAd;

import java.util.ArrayList;
import java.util.List;

public class VungleNativeBannerAd extends PAGMBannerAd implements NativeAdListener {
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private String placementId;
    private NativeAd mNativeAd;
    /**
     * Read from the configuration in loadAd, before the load, so the value is ready when
     * onAdLoaded copies it into mAdInfo.
     */
    private PAGMBannerSize mBannerAdSize;
    /**
     * Stays null until onAdLoaded runs prepareUnifiedNativeAd; getBannerView builds its view from
     * whatever value is here.
     */
    private PAGMNativeAdBannerView.PAGMNativeAdInfo mAdInfo;
    private MediaView mMediaView;
    private Context mContext;

    public VungleNativeBannerAd(PAGMBannerAdConfiguration pagmBannerAdConfiguration, PAGMAdLoadCallback<PAGMBannerAd> pagmBannerAdLoadCallback) {
        this.mConfiguration = pagmBannerAdConfiguration;
        this.mCallback = pagmBannerAdLoadCallback;
    }

    /**
     * Each load builds a new info object. The icon URL is added only when it is neither null nor
     * empty.
     */
    private void prepareUnifiedNativeAd(NativeAd nativeAd) {
        mAdInfo = new PAGMNativeAdBannerView.PAGMNativeAdInfo()
                .setBannerAdSize(this.mBannerAdSize)
                .setTitle(nativeAd.getAdTitle())
                .setAdDescription(nativeAd.getAdBodyText())
                .setActionText(nativeAd.getAdCallToActionText())
                .setMediaView(mMediaView);
        if (!TextUtils.isEmpty(nativeAd.getAppIcon())) {
            mAdInfo.setIconUrl(nativeAd.getAppIcon());
        }
    }

    @Override
    public View getBannerView() {
        // A new banner view is built on every call, so calling it again registers a new set of
        // views with the same NativeAd.
        PAGMNativeAdBannerView mBannerAdView = new PAGMNativeAdBannerView(this.mAdInfo, this.mConfiguration.getContext());
        if (mNativeAd != null) {
            ImageView imageView = null;
            View imageViewView = mBannerAdView.getIconImageView();
            if (imageViewView instanceof ImageView) {
                imageView = (ImageView) imageViewView;
            }
            // The list has six entries in this order: title, description, icon, logo container,
            // call-to-action button and media group. The icon view is included even when it is not
            // an ImageView.
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(mBannerAdView.getTitleTextView());
            clickViews.add(mBannerAdView.getDescriptionTextView());
            clickViews.add(mBannerAdView.getIconImageView());
            clickViews.add(mBannerAdView.getLogoViewContainer());
            clickViews.add(mBannerAdView.getCallToActionButtonView());
            clickViews.add(mBannerAdView.getMediaContentViewGroup());

            // An empty FrameLayout is inserted at index 0 so it fills the banner but is drawn
            // beneath the banner's own children. This FrameLayout is what the SDK receives as the
            // ad container.
            FrameLayout container = new FrameLayout(mContext);
            mBannerAdView.addView(container, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mNativeAd.registerViewForInteraction(container, mMediaView, imageView, clickViews);
        }
        // The banner view is returned even when mNativeAd is null; in that case no views are
        // registered.
        return mBannerAdView;
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // Maps canPlayAd onto the two ready states, so loadAd must run first.
        if (mNativeAd.canPlayAd()) {
            return AdIsReadyStatus.AD_IS_READY;
        } else {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public void loadAd() {
        mContext = mConfiguration.getContext();
        mBannerAdSize = mConfiguration.getPagBannerSize();
        placementId = mConfiguration.getServerParameters().getString(VungleAdapterUtils.KEY_PLACEMENT_ID);
        mNativeAd = new NativeAd(mContext, placementId);
        mMediaView = new MediaView(mContext);
        // The listener is attached before load so that both load outcomes reach this object.
        mNativeAd.setAdListener(this);
        mNativeAd.load(mConfiguration.getAdm());
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        if (this.pagmBannerAdCallback != null) {
            this.pagmBannerAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(BaseAd ad) {
        if (this.pagmBannerAdCallback != null) {
            this.pagmBannerAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd ad, VungleError error) {
        this.mCallback.onFailure(VungleAdapterUtils.getAdnError(error));
    }

    @Override
    public void onAdFailedToPlay(BaseAd ad, VungleError error) {
        if (this.pagmBannerAdCallback != null) {
            this.pagmBannerAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(error));
        }
    }

    @Override
    public void onAdImpression(BaseAd ad) {
        if (this.pagmBannerAdCallback != null) {
            this.pagmBannerAdCallback.onAdShowed();
            // Revenue is reported as null right after each show event.
            this.pagmBannerAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd ad) {

    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        // mAdInfo must exist before success is reported, because getBannerView depends on it.
        prepareUnifiedNativeAd(mNativeAd);
        mCallback.onSuccess(this);
    }

    @Override
    public void onAdStart(BaseAd ad) {

    }
}
