// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.BannerAdListener.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
