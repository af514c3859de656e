// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.RewardedAd.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }
}
