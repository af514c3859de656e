// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.InterstitialAdListener.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
