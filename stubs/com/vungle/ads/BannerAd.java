// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.BannerAd: loads like every Vungle ad here (no fill); no view.
package com.vungle.ads;

import android.content.Context;
import android.view.View;

public class BannerAd extends BaseAd {
    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId, new AdConfig());
    }

    public View getBannerView() { return null; }

    public void finishAd() {}
}
