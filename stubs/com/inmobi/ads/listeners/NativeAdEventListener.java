// Stand-in for the InMobi SDK's com.inmobi.ads.listeners.NativeAdEventListener.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

/**
 * InMobi's class also has onAdStatusChanged, absent here.
 */
public abstract class NativeAdEventListener {
    public void onAdLoadSucceeded(InMobiNative ad, AdMetaInfo info) {}

    public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {}

    public void onAdClicked(InMobiNative ad) {}

    public void onAdImpression(InMobiNative ad) {}
}
