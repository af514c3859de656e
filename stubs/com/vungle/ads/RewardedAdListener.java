// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.RewardedAdListener.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd ad);
}
