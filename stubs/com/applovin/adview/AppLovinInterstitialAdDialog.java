// Stand-in for the AppLovin SDK's com.applovin.adview.AppLovinInterstitialAdDialog: shows the ad it is given.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) { this.displayListener = listener; }

    public void setAdClickListener(AppLovinAdClickListener listener) {}

    /**
     * Only calls adDisplayed, whereas AppLovin's dialog shows the ad full screen.
     */
    public void showAndRender(AppLovinAd ad) {
        if (displayListener != null) displayListener.adDisplayed(ad);
    }
}
