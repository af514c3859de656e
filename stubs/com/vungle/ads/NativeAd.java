// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.NativeAd: loads like every Vungle ad here (no fill); no assets.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId, new AdConfig());
    }

    public String getAdTitle() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdCallToActionText() { return null; }

    public String getAppIcon() { return null; }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, List<View> clickableViews) {}

    public void unregisterView() {}
}
