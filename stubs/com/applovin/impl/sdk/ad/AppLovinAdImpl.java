// Stand-in for the AppLovin SDK's internal com.applovin.impl.sdk.ad.AppLovinAdImpl (a loaded ad); no ad loads here.
package com.applovin.impl.sdk.ad;

public abstract class AppLovinAdImpl {
    public String getMediationServeId() { return null; }

    public long getAdIdNumber() { return 0; }
}
