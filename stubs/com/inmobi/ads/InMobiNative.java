// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiNative: ad services are not rebuilt, so a load answers no fill on the main thread.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL)));
    }

    public boolean isReady() { return false; }

    public String getAdTitle() { return null; }

    public String getAdDescription() { return null; }

    public String getAdCtaText() { return null; }

    public String getAdIconUrl() { return null; }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) { return null; }

    /**
     * Does nothing here, where InMobi's native ad records the click and opens the landing page.
     */
    public void reportAdClickAndOpenLandingPage() {}

    public void resume() {}

    public void pause() {}

    public void destroy() {}
}
