// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinAd (not served by a registry).
package com.applovin.sdk;

public interface AppLovinAd {
}
