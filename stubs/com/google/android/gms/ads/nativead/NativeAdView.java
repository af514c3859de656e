// Stand-in for Google Mobile Ads com.google.android.gms.ads.nativead.NativeAdView: holds the asset views of a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) { this.headlineView = view; }

    public void setBodyView(View view) { this.bodyView = view; }

    public void setCallToActionView(View view) { this.callToActionView = view; }

    public void setIconView(View view) { this.iconView = view; }

    public void setAdvertiserView(View view) { this.advertiserView = view; }

    public void setMediaView(MediaView view) { this.mediaView = view; }

    public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }

    public void destroy() { this.nativeAd = null; }
}
