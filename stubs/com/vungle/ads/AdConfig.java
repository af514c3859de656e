// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.AdConfig (not served by a registry).
package com.vungle.ads;

public class AdConfig {
}
