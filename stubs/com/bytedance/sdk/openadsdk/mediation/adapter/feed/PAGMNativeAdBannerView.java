// Stand-in for Pangle's PAGM adapter API com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdBannerView:
// a plain banner laid out from a native ad's assets.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;

public class PAGMNativeAdBannerView extends LinearLayout {

    public static class PAGMNativeAdInfo {
        PAGMBannerSize bannerAdSize;
        String title;
        String adDescription;
        String actionText;
        String iconUrl;
        Drawable iconDrawable;
        View mediaView;
        View adLogoView;
        View adChoicesView;
        boolean closeViewVisible;

        public PAGMNativeAdInfo setBannerAdSize(PAGMBannerSize size) { this.bannerAdSize = size; return this; }

        public PAGMNativeAdInfo setTitle(String title) { this.title = title; return this; }

        public PAGMNativeAdInfo setAdDescription(String description) { this.adDescription = description; return this; }

        public PAGMNativeAdInfo setActionText(String actionText) { this.actionText = actionText; return this; }

        public PAGMNativeAdInfo setIconUrl(String iconUrl) { this.iconUrl = iconUrl; return this; }

        public PAGMNativeAdInfo setIconDrawable(Drawable drawable) { this.iconDrawable = drawable; return this; }

        public PAGMNativeAdInfo setMediaView(View mediaView) { this.mediaView = mediaView; return this; }

        public PAGMNativeAdInfo setAdLogoView(View view) { this.adLogoView = view; return this; }

        public PAGMNativeAdInfo setAdChoicesView(View view) { this.adChoicesView = view; return this; }

        public PAGMNativeAdInfo isCloseViewVisible(boolean visible) { this.closeViewVisible = visible; return this; }
    }

    private final TextView titleTextView;
    private final TextView descriptionTextView;
    private final Button callToActionButtonView;
    private final ImageView iconImageView;
    private final FrameLayout logoViewContainer;
    private final FrameLayout mediaContentViewGroup;
    private final ImageView dislikeView;

    public PAGMNativeAdBannerView(PAGMNativeAdInfo info, Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconImageView = new ImageView(context);
        iconImageView.setImageDrawable(info.iconDrawable);
        titleTextView = new TextView(context);
        titleTextView.setText(info.title);
        descriptionTextView = new TextView(context);
        descriptionTextView.setText(info.adDescription);
        callToActionButtonView = new Button(context);
        callToActionButtonView.setText(info.actionText);
        logoViewContainer = new FrameLayout(context);
        addView(iconImageView);
        addView(titleTextView);
        addView(descriptionTextView);
        mediaContentViewGroup = new FrameLayout(context);
        if (info.mediaView != null) mediaContentViewGroup.addView(info.mediaView);
        addView(mediaContentViewGroup);
        addView(callToActionButtonView);
        addView(logoViewContainer);
        if (info.adLogoView != null) logoViewContainer.addView(info.adLogoView);
        dislikeView = new ImageView(context);
        dislikeView.setVisibility(info.closeViewVisible ? VISIBLE : GONE);
        addView(dislikeView);
    }

    public TextView getTitleTextView() { return titleTextView; }

    public TextView getDescriptionTextView() { return descriptionTextView; }

    public Button getCallToActionButtonView() { return callToActionButtonView; }

    public ImageView getIconImageView() { return iconImageView; }

    public FrameLayout getLogoViewContainer() { return logoViewContainer; }

    public FrameLayout getMediaContentViewGroup() { return mediaContentViewGroup; }

    public ImageView getDislikeView() { return dislikeView; }
}
