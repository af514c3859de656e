// Stand-in for Pangle's PAGM adapter API: the views of the app's native-ad layout.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.view.View;
import android.view.ViewGroup;

public class PAGMViewBinder {
    private final ViewGroup containerViewGroup;
    private final View titleTextView;
    private final View descriptionTextView;
    private final View callToActionButtonView;
    private final View iconImageView;
    private final View logoLayout;

    public PAGMViewBinder(ViewGroup containerViewGroup, View titleTextView, View descriptionTextView,
                          View callToActionButtonView, View iconImageView, View logoLayout) {
        this.containerViewGroup = containerViewGroup;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.callToActionButtonView = callToActionButtonView;
        this.iconImageView = iconImageView;
        this.logoLayout = logoLayout;
    }

    public ViewGroup getContainerViewGroup() { return containerViewGroup; }

    public View getTitleTextView() { return titleTextView; }

    public View getDescriptionTextView() { return descriptionTextView; }

    public View getCallToActionButtonView() { return callToActionButtonView; }

    public View getIconImageView() { return iconImageView; }

    public View getLogoLayout() { return logoLayout; }
}
