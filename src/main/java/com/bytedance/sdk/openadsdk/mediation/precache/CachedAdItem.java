/*
 * Wraps one pre-cached ad with the load callback, start time and listener of the load that
 * produced it, plus a handled flag. Ordering is delegated to the wrapped ads' compareWith, so
 * sorting these items follows the ad ordering.
 */
package com.bytedance.sdk.openadsdk.mediation.precache;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;

public class CachedAdItem implements Comparable {
    public AdContext ad;
    public AdLoadCallback callback;
    private boolean handled = false;
    private AdListener2 loader;
    private long timestamp;

    public CachedAdItem(AdContext adContext, AdLoadCallback callback, long timestamp, AdListener2 adListener2) {
        this.ad = adContext;
        this.callback = callback;
        this.timestamp = timestamp;
        this.loader = adListener2;
    }

    public AdListener2 getLoader() {
        return this.loader;
    }

    /**
     * The cast means comparing against anything other than a CachedAdItem throws
     * ClassCastException, and a null ad field fails inside compareByAd.
     */
    @Override
    public int compareTo(Object obj) {
        return compareByAd((CachedAdItem) obj);
    }

    public int compareByAd(CachedAdItem cachedAdItem) {
        return this.ad.compareWith(cachedAdItem.ad);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return this.handled;
    }
}
