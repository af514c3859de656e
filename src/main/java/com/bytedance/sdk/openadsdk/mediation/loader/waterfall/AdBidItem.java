/*
 * Holds one candidate of a slot request: the request, the source it came from, its loaded ad and
 * an optional bid. It also carries flags that are set as the item is selected, cached, shown, used
 * or removed. Price and priority come from the bid, the ad or the source, and compareTo uses them
 * so that sorting puts the best item first. Validity combines the removed flag, the ad's ready
 * status and the item's age against the source's cache time.
 */
package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.core.util.PriceParser;

/** One network entry of a waterfall or bidding list: its request, network source and loaded ad. */
public class AdBidItem implements Comparable<AdBidItem> {
    private AdRequest2 adRequest;
    private AdContext adContext;
    private PAGMBaseAd baseAd;
    private BidInfo bidInfo;
    private PriceParser.PriceResult priceResult;
    /**
     * Taken at construction from the elapsed-time clock, which keeps counting through sleep and
     * ignores wall-clock changes; freshness measures age from this point.
     */
    private final long loadTime = SystemClock.elapsedRealtime();
    private boolean used;
    private boolean removed;
    private boolean shown;
    private boolean won;
    private boolean cached;

    public AdBidItem(AdRequest2 adRequest, AdContext adContext, PAGMBaseAd baseAd) {
        this.adRequest = adRequest;
        this.adContext = adContext;
        this.baseAd = baseAd;
    }

    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdRequest2 getRequest() {
        return adRequest;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public PAGMBaseAd getBaseAd() {
        return baseAd;
    }

    public PAGMBaseAd getAd() {
        return baseAd;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }

    public void setPriceResult(PriceParser.PriceResult priceResult) {
        this.priceResult = priceResult;
    }

    /** The bid's price, else the ad's own cpm, else the source's waterfall price. */
    public double getPrice() {
        // A bid of 0 or less falls through; bid 0, cpm 1.2 and source price 0.8 give 1.2.
        if (bidInfo != null && bidInfo.getPrice() > 0) {
            return bidInfo.getPrice();
        }
        if (baseAd != null && baseAd.getCpm() > 0) {
            return baseAd.getCpm();
        }
        // Without a source the price is 0.
        return adContext != null ? adContext.getPrice() : 0;
    }

    /** Lower shows first: the source's load sort. */
    public int getPriority() {
        return adContext != null ? adContext.getLoadSort() : 0;
    }

    public boolean isUsed() {
        return used;
    }

    public void markUsed(boolean used) {
        this.used = used;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void markRemoved(boolean removed) {
        this.removed = removed;
    }

    /** Ready and younger than the source's cache time. */
    public boolean isFresh() {
        if (!isReady()) {
            return false;
        }
        long expire = adContext != null ? adContext.getCacheExpireTime() : 0;
        // A cache time of 0 or less means no expiry; with 30000 ms, an item loaded 30 s ago is
        // stale.
        return expire <= 0 || SystemClock.elapsedRealtime() - loadTime < expire;
    }

    public boolean isReady() {
        return baseAd != null && baseAd.isReadyStatus() == PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
    }

    public boolean isValid() {
        // A removed item is invalid even while its ad is still ready.
        return !removed && isFresh();
    }

    public void release() {
        if (baseAd != null) {
            // Only destroys the ad; the reference is kept, so isLoaded does not change.
            baseAd.onDestroy();
        }
    }

    /** A bid's item (server bidding); its ad is loaded once it wins. */
    public boolean isBidding() {
        return bidInfo != null;
    }

    public boolean isServerBidding() {
        return isBidding();
    }

    public boolean isLoaded() {
        return baseAd != null;
    }

    public boolean isBidAdmLoaded() {
        return isLoaded();
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** Taken for a show. */
    public void setConsumed(boolean consumed) {
        // Uses the same flag as markUsed, so isUsed reports it.
        markUsed(consumed);
    }

    public boolean isWon() {
        return won;
    }

    public void setSelected(boolean selected) {
        // Sets the won flag that isWon reads.
        this.won = selected;
    }

    /** Held in the slot's global cache pool. */
    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /** The higher price first, then the lower load sort. */
    @Override
    public int compareTo(AdBidItem other) {
        // The arguments are swapped so that a higher price sorts earlier; 2.0 comes before 1.5.
        int byPrice = Double.compare(other.getPrice(), getPrice());
        // Equal prices fall back to load sort, lower first; sort 1 comes before sort 3.
        return byPrice != 0 ? byPrice : Integer.compare(getPriority(), other.getPriority());
    }
}
