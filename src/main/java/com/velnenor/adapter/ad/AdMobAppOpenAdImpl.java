/*
 * Standard app-open implementation around an AdMob AppOpenAd. Loading is delegated to AMLoadOpen,
 * which receives this object. Showing attaches the full-screen and paid-event listeners, which
 * forward events to the outer AdMobAppOpenAd's callback. The loaded ad is held in a public field
 * that the listeners and the query methods read.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;
import android.util.ArrayMap;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadOpen;

public class AdMobAppOpenAdImpl implements AdMobInterstitialBase {

    private static final String LOG_TAG = "AppOpenAdManager";

    /**
     * Null until assigned from outside this class. AdMobAppOpenAdImplClosure sets it back to null
     * when the ad is dismissed.
     */
    public AppOpenAd appOpenAd = null;

    final AdMobAppOpenAd outerAd;
    private final PAGMAppOpenAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMAppOpenAd> callback;

    public AdMobAppOpenAdImpl(AdMobAppOpenAd outerAd, PAGMAppOpenAdConfiguration configuration, PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        this.outerAd = outerAd;
        this.configuration = configuration;
        this.callback = callback;
    }


    @Override
    public void loadAd()  {
        // run() is called directly, so the loader's work begins on the current thread; it does not
        // start a new one.
        new AMLoadOpen(this, configuration, callback).run();
    }

    public AdMobAppOpenAd getOuterAd() {
        return this.outerAd;
    }
    @Override
    public void showAd(Activity activity) {
        // New listeners are attached on every show, just before show(). This requires a loaded ad,
        // so calling it while appOpenAd is null, for example after a dismissal, throws.
        appOpenAd.setFullScreenContentCallback(new AdMobAppOpenAdImplClosure(this));
        appOpenAd.setOnPaidEventListener(new AdMobAppOpenAdImplClosure2(this));
        appOpenAd.show(activity);
    }
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        final ArrayMap<String, Object> mediaExtraInfo = new ArrayMap<>();
        // With no ad held, an empty map is returned, not null.
        if (appOpenAd != null) {
            mediaExtraInfo.put("admob_ad", appOpenAd);
            mediaExtraInfo.put("ad_type", 3);
        }
        return mediaExtraInfo;
    }

    @Override
    public String getReqId() {
        // Returns null when no ad is held, including after dismissal.
        if (appOpenAd != null) {
            ResponseInfo responseInfo = appOpenAd.getResponseInfo();
            return responseInfo.getResponseId();
        } else {
            return null;
        }
    }

}
