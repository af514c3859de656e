// Stand-in for the InMobi SDK's com.inmobi.ads.listeners.BannerAdEventListener.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

/**
 * InMobi's class also has callbacks such as onUserLeftApplication, absent here.
 */
public abstract class BannerAdEventListener {
    public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {}

    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {}

    public void onAdDisplayed(InMobiBanner ad) {}

    public void onAdDismissed(InMobiBanner ad) {}

    public void onAdImpression(InMobiBanner ad) {}

    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {}
}
