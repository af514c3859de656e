/*
 * Holds a Google Mobile Ads NativeAd and renders it inside the mediation SDK's view container.
 * loadAd passes this object, the configuration and the load callback to AMLoadNative, and the
 * loaded ad is kept in the public mUnifiedNativeAd field, which this class never assigns itself.
 * registerViewForInteraction first makes a NativeAdView the container's content, either by reusing
 * one already there or by moving the container's children into mAdmobView. It then maps the
 * binder's views onto that view's asset slots and attaches the ad. unregisterView destroys the ad.
 */
package com.velnenor.adapter.ad;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.Map;
import com.velnenor.adapter.load.AMLoadNative;

public class AdMobNativeAdImpl {
    @NonNull
    private final PAGMNativeAdConfiguration configuration;
    private final Context mContext;
    private final PAGMAdLoadCallback<PAGMNativeAd> callback;
    /**
     * Null until a load stores an ad. getReqId and getMediaExtraInfo check it, but
     * registerViewForInteraction and unregisterView use it directly.
     */
    public NativeAd mUnifiedNativeAd;
    /**
     * May come from outside through this public field, or be replaced by a NativeAdView already
     * present as the container's first child.
     */
    public NativeAdView mAdmobView;
    private final AdMobNativeAd outerAd;

    public AdMobNativeAdImpl(AdMobNativeAd admobAd, @NonNull PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        this.outerAd = admobAd;
        this.configuration = configuration;
        mContext = configuration.getContext();
        this.callback = callback;
    }

    public AdMobNativeAd getOuterAd() {
        return outerAd;
    }

    /**
     * 确定广告布局
     */
    private void getNativeAdLayout(@NonNull PAGMViewBinder viewBinder) {
        // The container view is expected to be non-null and may be empty. The else branch relies
        // on mAdmobView already holding a NativeAdView.
        ViewGroup rootView = viewBinder.getContainerViewGroup();
        // Reuse avoids nesting a second NativeAdView when the container already holds one at index
        // 0, for example on a repeated bind.
        if (rootView.getChildAt(0) instanceof NativeAdView) {
            mAdmobView = (NativeAdView) rootView.getChildAt(0);
        } else {
            // Always takes the current first child until none remain, so every child moves exactly
            // once.
            while (rootView.getChildCount() > 0) {
                View view = rootView.getChildAt(0);

                int index = rootView.indexOfChild(view);
                // removeViewInLayout detaches the child without requesting a layout per removal.
                // The addView below triggers the layout pass.
                rootView.removeViewInLayout(view);
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    mAdmobView.addView(view, index, layoutParams);
                }
            }

            // The container is already empty at this point. mAdmobView is then added to fill it in
            // both dimensions.
            rootView.removeAllViews();
            rootView.addView(mAdmobView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void loadAd() {
        new AMLoadNative(this, configuration, callback).run();
    }

    /**
     * Requires a loaded ad. The asset views set here must be descendants of mAdmobView, which
     * holds when they came from the moved children.
     */
    public void registerViewForInteraction(@NonNull PAGMViewBinder viewBinder, @NonNull List<View> clickViewList) {
        getNativeAdLayout(viewBinder);
        if (mAdmobView != null) {
            NativeAdView admobAd = mAdmobView;
            admobAd.setHeadlineView(viewBinder.getTitleTextView());
            admobAd.setBodyView(viewBinder.getDescriptionTextView());
            admobAd.setCallToActionView(viewBinder.getCallToActionButtonView());
            admobAd.setIconView(viewBinder.getIconImageView());
            admobAd.setAdvertiserView(viewBinder.getLogoLayout());
            // The outer ad's media view must be a MediaView, or the cast throws
            // ClassCastException.
            admobAd.setMediaView((MediaView) outerAd.getMediaView());
            // Assets are assigned first and the ad attached last, so the ad binds to the views
            // already registered.
            admobAd.setNativeAd(mUnifiedNativeAd);
        }
    }

    public void unregisterView() {
        // Throws NullPointerException if no ad was ever loaded.
        mUnifiedNativeAd.destroy();
    }

    public Map<String, Object> getMediaExtraInfo() {
        // Empty without an ad. Otherwise it holds the ad under "admob_ad" with type 5, where the
        // interstitials use 8.
        Map<String, Object> mediaExtra = new ArrayMap<>();
        if (mUnifiedNativeAd != null) {
            mediaExtra.put("admob_ad", mUnifiedNativeAd);
            mediaExtra.put("ad_type", 5);
        }
        return mediaExtra;
    }

    public String getReqId() {
        String reqId = null;
        // Both the ad and its response info are null-checked, so this returns null instead of
        // throwing before a load.
        if (mUnifiedNativeAd != null && mUnifiedNativeAd.getResponseInfo() != null) {
            reqId = mUnifiedNativeAd.getResponseInfo().getResponseId();
        }
        return reqId;
    }

}
