/*
 * App-open implementation backed by an AdMob InterstitialAd, used when sub_ad_type is 15. Loading
 * is delegated to AMLoadAppOpenInterstitial, which receives this object. Showing attaches
 * listeners that forward full-screen and paid events to the outer AdMobAppOpenAd's callback. The
 * loaded ad is held in a public field read by the listeners and query methods.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;
import android.util.ArrayMap;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Map;
import com.velnenor.adapter.load.AMLoadAppOpenInterstitial;

public class AdMobAppOpenInterstitialAdImpl implements AdMobInterstitialBase {


    final AdMobAppOpenAd outerAd;
    private final PAGMAppOpenAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMAppOpenAd> callback;

    /**
     * Null until assigned from outside this class. AdMobAppOpenInterstitialAdImplClosure clears it
     * when the ad is dismissed.
     */
    public InterstitialAd mInterstitialAd;

    public AdMobAppOpenInterstitialAdImpl(AdMobAppOpenAd outerAd, PAGMAppOpenAdConfiguration configuration, PAGMAdLoadCallback<PAGMAppOpenAd> callback) {
        this.outerAd = outerAd;
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public void loadAd()  {
        // The loader's run() is called directly, so loading starts on the current thread.
        new AMLoadAppOpenInterstitial(this, configuration, callback).run();
    }

    public AdMobAppOpenAd getOuterAd() {
        return this.outerAd;
    }
    @Override
    public void showAd(Activity activity) {
        // Listeners are attached anew on each show, just before show(). mInterstitialAd must be
        // non-null here, or the call throws.
        mInterstitialAd.setFullScreenContentCallback(new AdMobAppOpenInterstitialAdImplClosure(this));
        mInterstitialAd.setOnPaidEventListener(new AdMobAppOpenInterstitialAdImplClosure2(this));
        mInterstitialAd.show(activity);
    }
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        final ArrayMap<String, Object> mediaExtraInfo = new ArrayMap<>();
        // Returns an empty map when no ad is held; otherwise it exposes the AdMob object with this
        // implementation's type code.
        if (mInterstitialAd != null) {
            mediaExtraInfo.put("admob_ad", mInterstitialAd);
            mediaExtraInfo.put("ad_type", 8);
        }
        return mediaExtraInfo;
    }

    @Override
    public String getReqId() {
        // Returns null when no ad is held, for example before loading or after dismissal.
        if (mInterstitialAd != null) {
            ResponseInfo responseInfo = mInterstitialAd.getResponseInfo();
            return responseInfo.getResponseId();
        } else {
            return null;
        }
    }
}
