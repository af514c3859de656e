// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdLoadCallback (base of the full-screen load callbacks).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdLoaded(AdT ad) {}

    /** Answers a load on the main thread, as the SDK does: here always no fill. */
    public static <T> void failLater(final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
