// Stand-in for the AppLovin SDK's com.applovin.adview.AppLovinAdView: a banner view that renders nothing.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private AppLovinAdClickListener clickListener;
    private AppLovinAdDisplayListener displayListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdClickListener(AppLovinAdClickListener listener) { this.clickListener = listener; }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) { this.displayListener = listener; }

    /**
     * Only calls adDisplayed and draws nothing, whereas AppLovin's view renders the ad's content
     * inside itself.
     */
    public void renderAd(AppLovinAd ad) {
        if (ad != null && displayListener != null) displayListener.adDisplayed(ad);
    }

    public void destroy() {
        clickListener = null;
        displayListener = null;
    }
}
