/*
 * Builds one network source of a slot from its JSON entry with parse, then hands those values
 * read-only to the loaders, the reporters and AdBidItem. Parse fills the fields with opt calls, so
 * a missing key gives 0, false, an empty string or null instead of an error. Sources order by load
 * sort through compareTo.
 */
package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import org.json.JSONObject;

/** One network source of a slot (an entry of the waterfall's adn_rit_conf): the network (adn), its slot id, its place and price. */
public class AdContext implements Comparable<AdContext> {
    private String adnName;
    private String adSlotId;
    private String token;
    private String deviceId;
    private int eventType;
    private String appName;
    private String adUnitName;
    private int loadSort;
    // 1 serial (client), 2 parallel, else fallback (waterfall)
    private int loadType;
    private boolean fallbackOnly;
    private int subAdType;
    private int reqType;
    private double price;
    private int priceFloor;
    private boolean priceCheck;
    private boolean skipPriceCheck;
    private boolean bidEnabled;
    private boolean bidPriceEnabled;
    private int timeout;
    private boolean singleLoad;
    private boolean reuseEnabled;
    private boolean reuseBlocked;
    private boolean preloadEnabled;
    private long cacheExpireTime;
    private JSONObject adnParams;

    public static AdContext parse(JSONObject obj) {
        // obj must be non-null; each opt call tolerates a missing key or a wrong type by returning
        // its default.
        AdContext item = new AdContext();
        item.adnName = obj.optString("adn_name");
        item.adSlotId = obj.optString("adn_slot_id");
        // The display name falls back to the network name, so an entry with adn_name x and no name
        // gives x.
        item.adUnitName = obj.optString("name", item.adnName);
        item.loadSort = obj.optInt("load_sort");
        item.loadType = obj.optInt("load_type");
        item.fallbackOnly = obj.optBoolean("is_fallback_only");
        item.subAdType = obj.optInt("sub_ad_type");
        item.reqType = obj.optInt("req_type");
        // cpm is the waterfall price that AdBidItem falls back to; a missing or non-numeric value
        // gives 0.
        item.price = obj.optDouble("cpm", 0);
        item.priceFloor = obj.optInt("price_floor");
        item.priceCheck = obj.optBoolean("is_price_check");
        item.skipPriceCheck = obj.optBoolean("is_skip_price_check");
        item.bidEnabled = obj.optBoolean("is_bidding");
        item.bidPriceEnabled = obj.optBoolean("is_bid_price");
        item.timeout = obj.optInt("timeout");
        item.singleLoad = obj.optBoolean("is_single_load");
        item.reuseEnabled = obj.optBoolean("is_reuse");
        item.reuseBlocked = obj.optBoolean("is_reuse_blocked");
        item.preloadEnabled = obj.optBoolean("is_preload");
        // Read as a long; AdBidItem.isFresh treats 0 or less as no expiry and otherwise compares
        // it against elapsed milliseconds.
        item.cacheExpireTime = obj.optLong("cache_expire_time");
        // Null when server_params is missing or not an object, so readers must check for null.
        item.adnParams = obj.optJSONObject("server_params");
        return item;
    }

    public String getAdnName() {
        return adnName;
    }

    /** The network's slot id; the callers name it slot id or adn slot id. */
    public String getAdSlotId() {
        return adSlotId;
    }

    public String getSlotId() {
        return adSlotId;
    }

    public String getAdnSlotId() {
        return adSlotId;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public String getAdName() {
        return adUnitName;
    }

    public int getLoadSort() {
        return loadSort;
    }

    public int getLoadType() {
        return loadType;
    }

    public boolean isFallbackOnly() {
        return fallbackOnly;
    }

    public int getSubAdType() {
        return subAdType;
    }

    public int getReqType() {
        return reqType;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceString() {
        // String.valueOf of the double, so a cpm of 1 reads 1.0 and a missing cpm reads 0.0.
        return String.valueOf(price);
    }

    public int getPriceFloor() {
        return priceFloor;
    }

    public boolean isPriceCheck() {
        return priceCheck;
    }

    public boolean isSkipPriceCheck() {
        return skipPriceCheck;
    }

    public boolean isBidEnabled() {
        return bidEnabled;
    }

    public boolean isBidPriceEnabled() {
        return bidPriceEnabled;
    }

    public int getTimeout() {
        return timeout;
    }

    /** One load at a time for this network slot. */
    public boolean needsLoading() {
        // Backed only by is_single_load; no running load is tracked here.
        return singleLoad;
    }

    public boolean isReuseEnabled() {
        return reuseEnabled;
    }

    public boolean isReuseBlocked() {
        return reuseBlocked;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public JSONObject getAdnParams() {
        return adnParams;
    }

    /** Load order: the lower load sort first. */
    public int compareWith(AdContext other) {
        // Integer.compare avoids overflow from subtraction; sort 2 comes before sort 5, and equal
        // sorts compare as 0, so a stable sort keeps their input order.
        return Integer.compare(loadSort, other.loadSort);
    }

    @Override
    public int compareTo(AdContext other) {
        // The natural order is the same as compareWith, so sorting a list of sources gives the
        // load order.
        return compareWith(other);
    }
}
