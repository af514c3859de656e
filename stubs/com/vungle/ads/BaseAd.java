// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.BaseAd: ad services are not rebuilt, so a load answers no fill on the main thread.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    private BaseAdListener adListener;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
    }

    public void setAdListener(BaseAdListener adListener) { this.adListener = adListener; }

    public void load(String adMarkup) {
        final BaseAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAdFailedToLoad(this, new VungleError(VungleError.NO_SERVE, "No fill.")));
        }
    }

    public boolean canPlayAd() { return false; }

    public String getEventId() { return null; }

    public String getCreativeId() { return null; }

    public void play(Context context) {
        if (adListener != null) {
            adListener.onAdFailedToPlay(this, new VungleError(VungleError.NO_SERVE, "No ad to play."));
        }
    }
}
