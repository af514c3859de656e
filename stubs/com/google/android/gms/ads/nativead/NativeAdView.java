// Stand-in for Google Mobile Ads com.google.android.gms.ads.nativead.NativeAdView: holds the asset views of a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private MediaView mediaView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setters only keep the view here; nothing is tied to an ad.
     */
    public void setHeadlineView(View view) { this.headlineView = view; }

    public void setBodyView(View view) { this.bodyView = view; }

    public void setCallToActionView(View view) { this.callToActionView = view; }

    public void setIconView(View view) { this.iconView = view; }

    public void setAdvertiserView(View view) { this.advertiserView = view; }

    public void setMediaView(MediaView view) { this.mediaView = view; }

    public void setPriceView(View view) { this.priceView = view; }

    public void setStarRatingView(View view) { this.starRatingView = view; }

    public void setStoreView(View view) { this.storeView = view; }

    public void setAdChoicesView(AdChoicesView view) { this.adChoicesView = view; }

    public View getHeadlineView() { return headlineView; }

    public View getBodyView() { return bodyView; }

    public View getCallToActionView() { return callToActionView; }

    public View getIconView() { return iconView; }

    public View getAdvertiserView() { return advertiserView; }

    public MediaView getMediaView() { return mediaView; }

    public View getPriceView() { return priceView; }

    public View getStarRatingView() { return starRatingView; }

    public View getStoreView() { return storeView; }

    public AdChoicesView getAdChoicesView() { return adChoicesView; }

    /**
     * Only stores the ad here; the SDK also ties the asset views to it for clicks and impressions.
     */
    public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }

    /**
     * Only forgets the ad in this stub.
     */
    public void destroy() { this.nativeAd = null; }
}
