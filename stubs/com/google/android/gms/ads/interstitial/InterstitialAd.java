// Stand-in for Google Mobile Ads com.google.android.gms.ads.interstitial.InterstitialAd (ad services are not rebuilt):
// loads answer no fill, unless a test set fill: then a load hands back an ad on the main thread, whose show reports
// the impression, and the viewer's close through close() on the ad on screen (showing).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    public static boolean fill;
    /** The ad on screen, from show to close. */
    public static InterstitialAd showing;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (!fill) {
            AdLoadCallback.failLater(callback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public ResponseInfo getResponseInfo() { return null; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public void show(Activity activity) {
        showing = this;
        if (callback == null) return;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }

    /** The viewer closes the ad. */
    public void close() {
        showing = null;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
