// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdk.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    /**
     * Loads on this stub's ad service always fail with NO_FILL, while AppLovin's service requests
     * ads.
     */
    private final AppLovinAdService adService = new AppLovinAdService();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinAdService getAdService() { return adService; }

    public AppLovinSdkSettings getSettings() { return settings; }
}
