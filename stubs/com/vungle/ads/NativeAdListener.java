// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.NativeAdListener.
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
