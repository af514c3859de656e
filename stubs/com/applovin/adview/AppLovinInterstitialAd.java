// Stand-in for the AppLovin SDK's com.applovin.adview.AppLovinInterstitialAd.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {}

    /**
     * Both arguments are ignored and a bare dialog is returned, whereas the AppLovin SDK builds
     * its dialog from the given sdk and context.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
