// Stand-in for Pangle's PAGM adapter API: a native ad an adapter hands back, its assets set by the adapter.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;

import java.util.List;

public abstract class PAGMNativeAd extends PAGMBaseAd {
    public PAGMNativeAdCallback pagmNativeAdCallback;
    private String title;
    private String adDescription;
    private String actionText;
    private String source;
    private String iconUrl;
    private View mediaView;

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setAdDescription(String adDescription) { this.adDescription = adDescription; }

    public String getAdDescription() { return adDescription; }

    public void setActionText(String actionText) { this.actionText = actionText; }

    public String getActionText() { return actionText; }

    public void setSource(String source) { this.source = source; }

    public String getSource() { return source; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getIconUrl() { return iconUrl; }

    public void setMediaView(View mediaView) { this.mediaView = mediaView; }

    public View getMediaView() { return mediaView; }

    public abstract void registerViewForInteraction(PAGMViewBinder viewBinder, List<View> clickViewList);

    public abstract void unregisterView();
}
