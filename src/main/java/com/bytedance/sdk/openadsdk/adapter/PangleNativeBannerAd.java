/*
 * Adapts a native ad into a mediation banner. loadAd records the configured banner size and starts
 * a native load for the slot id in the server parameters, with a PangleNativeBannerAdClosure as
 * listener. On success that listener calls setNativeAd, which copies the ad's text, icon URL and
 * views into a banner info object. getBannerView then builds the banner from that info and wires
 * its subviews for interaction. The order matters: loadAd runs first, then the load succeeds, and
 * only then is getBannerView called, because adInfo and nativeAd stay null until a load succeeds.
 */
package com.bytedance.sdk.openadsdk.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGViewBinder;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdBannerView;

import java.util.ArrayList;
import java.util.Map;

public class PangleNativeBannerAd extends PAGMBannerAd {
    private final PAGMBannerAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMBannerAd> loadCallback;
    private PAGNativeAd nativeAd;
    private PAGMNativeAdBannerView.PAGMNativeAdInfo adInfo;
    private PAGMBannerSize bannerSize;

    public PangleNativeBannerAd(PAGMBannerAdConfiguration configuration,
                                PAGMAdLoadCallback<PAGMBannerAd> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    /**
     * Used by PangleNativeBannerAdClosure to reach the private load callback when it reports
     * success or failure.
     */
    public static PAGMAdLoadCallback getLoadCallback(PangleNativeBannerAd ad) {
        return ad.loadCallback;
    }

    /**
     * Called from the listener's success path and delegates to bindNativeAd, so bannerSize must
     * already have been set by loadAd.
     */
    public static void setNativeAd(PangleNativeBannerAd ad, PAGNativeAd nativeAd) {
        ad.bindNativeAd(nativeAd);
    }

    public static PAGMBannerAdConfiguration getConfiguration(PangleNativeBannerAd ad) {
        return ad.configuration;
    }

    public void loadAd() {
        // Captured now because bindNativeAd, run later from the load listener, copies this size
        // into the banner info.
        bannerSize = configuration.getPagBannerSize();
        PAGNativeAd.loadAd(configuration.getServerParameters().getString("adn_slot_id"),
                new PAGNativeRequest(configuration.getContext()), new PangleNativeBannerAdClosure(this));
    }

    @Override
    public View getBannerView() {
        // Requires a completed load, since adInfo is only assigned in bindNativeAd; the close view
        // flag is set before the view is built from this info.
        adInfo.isCloseViewVisible(true);

        PAGMNativeAdBannerView adView = new PAGMNativeAdBannerView(adInfo, configuration.getContext());
        // Subviews registered below as clickable
        ArrayList<View> interactionViews = new ArrayList<>();
        interactionViews.add(adView.getTitleTextView());
        interactionViews.add(adView.getDescriptionTextView());
        interactionViews.add(adView.getCallToActionButtonView());
        interactionViews.add(adView.getIconImageView());
        interactionViews.add(adView.getMediaContentViewGroup());
        // The binder attaches the whole banner and its dislike view, and the callback forwards
        // click, show and dismiss only when a mediation banner callback is set.
        nativeAd.registerViewForInteraction(new PAGViewBinder.Builder(adView)
                        .dislikeView(adView.getDislikeView())
                        .build(),
                interactionViews, new PAGNativeAdInteractionCallback() {
                    @Override
                    public void onAdClicked() {
                        if (pagmBannerAdCallback != null) {
                            pagmBannerAdCallback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        if (pagmBannerAdCallback != null) {
                            pagmBannerAdCallback.onAdShowed();
                            // Each show is reported together with a revenue event whose argument
                            // is null.
                            pagmBannerAdCallback.onAdReturnRevenue(null);
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        if (pagmBannerAdCallback != null) {
                            pagmBannerAdCallback.onAdDismissed();
                        }
                    }
                });
        return adView;
    }

    private void bindNativeAd(PAGNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        PAGNativeAdData adData = nativeAd.getNativeAdData();
        adInfo = new PAGMNativeAdBannerView.PAGMNativeAdInfo().setBannerAdSize(bannerSize)
                .setTitle(adData.getTitle())
                .setAdDescription(adData.getDescription())
                .setActionText(adData.getButtonText())
                .setIconUrl(adData.getIcon() != null ? adData.getIcon().getImageUrl() : "")
                .setMediaView(adData.getMediaView())
                .setAdLogoView(adData.getAdLogoView())
                .setAdChoicesView(adData.getAdChoicesView());
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Before a load completes there is no native ad, so the base class map is returned.
        if (nativeAd != null) {
            return nativeAd.getMediaExtraInfo();
        }
        return super.getMediaExtraInfo();
    }

    @Override
    public String getReqId() {
        // A missing ad, a null map or an absent key gives an empty string; a non-String request_id
        // throws ClassCastException, which is caught and also gives an empty string.
        try {
            if (nativeAd != null) {
                Map<String, Object> info = nativeAd.getMediaExtraInfo();
                if (info != null && info.containsKey("request_id")) {
                    return (String) info.get("request_id");
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }


}
