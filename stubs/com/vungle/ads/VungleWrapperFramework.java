// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.VungleWrapperFramework.
package com.vungle.ads;

public enum VungleWrapperFramework {
    vunglehbs
}
