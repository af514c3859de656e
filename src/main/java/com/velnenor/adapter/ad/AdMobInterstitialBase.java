/*
 * Common contract of the three interstitial-style implementations: load, show on an activity, and
 * report the media extras and the response id.
 */
package com.velnenor.adapter.ad;

import android.app.Activity;

import java.util.Map;

public interface AdMobInterstitialBase {
    public void loadAd();

    public void showAd(Activity activity);

    public Map<String, Object> getMediaExtraInfo();

    public String getReqId();
}
