// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.InterstitialAd.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }
}
