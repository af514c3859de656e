/*
 * Carries one network adapter's init settings, built by parse from an adn_init_conf entry or
 * directly by the constructor. The fields set there are only read afterwards. custom_type "1"
 * marks a bidding adapter, and isCustomAdapter and isCached give the same answer. no_initialize
 * "1" turns isEnabled false. The key arrays name per-format lookups from the entry, and getAdnInfo
 * and getAdapterInfo return the object itself.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A network adapter's config from the init config (adn_init_conf entry): app id and key, adapter class, custom_type
 * ("1": a bidding adapter, kept apart), no_initialize ("1": not initialized), server params and the key paths.
 */
public class AdapterConfig {
    private String adnName;
    private String appId;
    private String appKey;
    private String adapterClassName;
    private String customType;
    private String noInitialize;
    /**
     * From token_time_out, 2000 when parse finds no value.
     */
    private int tokenTimeout;
    private JSONObject serverParams;
    /**
     * Per-format key lists from the iv, rv, banner, native_ad and open arrays. Each is null when
     * its array is missing from the entry.
     */
    private String[] iv;
    private String[] rv;
    private String[] banner;
    private String[] nativeAd;
    private String[] open;
    private String priceKey;
    private String unitKey;
    private double exRate;

    public AdapterConfig(String adnName, String appId, String appKey, String adapterClassName, String customType,
                         String noInitialize, int tokenTimeout, JSONObject serverParams, String[] iv, String[] rv,
                         String[] banner, String[] nativeAd, String[] open, String priceKey, String unitKey,
                         double exRate) {
        this.adnName = adnName;
        this.appId = appId;
        this.appKey = appKey;
        this.adapterClassName = adapterClassName;
        this.customType = customType;
        this.noInitialize = noInitialize;
        this.tokenTimeout = tokenTimeout;
        this.serverParams = serverParams;
        this.iv = iv;
        this.rv = rv;
        this.banner = banner;
        this.nativeAd = nativeAd;
        this.open = open;
        this.priceKey = priceKey;
        this.unitKey = unitKey;
        this.exRate = exRate;
    }

    /** One adapter's entry of the init config; null when there is none. */
    public static AdapterConfig parse(String adnName, JSONObject json) {
        if (json == null) {
            return null;
        }
        // Defaults when keys are absent: no_initialize "0" (enabled), a token timeout of 2000 and
        // an ex_rate of 1 (bid unchanged). For example, {"custom_type":"1","no_initialize":"1"}
        // gives a bidding adapter that is not enabled.
        return new AdapterConfig(adnName, json.optString("app_id"), json.optString("app_key"),
                json.optString("adapter_class_name"), json.optString("custom_type"),
                json.optString("no_initialize", "0"), json.optInt("token_time_out", 2000),
                json.optJSONObject("server_params"), optStringArray(json, "iv"), optStringArray(json, "rv"),
                optStringArray(json, "banner"), optStringArray(json, "native_ad"), optStringArray(json, "open"),
                json.optString("price_key", ""), json.optString("unit_key", ""), json.optDouble("ex_rate", 1));
    }

    public static String[] optStringArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        // Keeps the JSON array's length and order. Non-string items become their string form, for
        // example [5] gives "5", and an empty JSON array gives an empty array rather than null.
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    public static String[] parseKeys(JSONObject json, String key) {
        // Same result as optStringArray.
        return optStringArray(json, key);
    }

    /** The adn info of this config (the config itself: name, class, bidding). */
    public AdapterConfig getAdnInfo() {
        return this;
    }

    public AdapterConfig getAdapterInfo() {
        return this;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isBidding() {
        // Only the exact string "1" counts, so "01" or " 1" does not. A null customType passed to
        // the constructor gives false without throwing.
        return "1".equals(customType);
    }

    public boolean isCustomAdapter() {
        return isBidding();
    }

    public boolean isCached() {
        return isBidding();
    }

    public boolean isNoInitialize() {
        // A null noInitialize from the constructor reads as not set, so isEnabled stays true.
        return "1".equals(noInitialize);
    }

    public boolean isEnabled() {
        return !isNoInitialize();
    }

    /** The exchange rate the network's bid price is multiplied by (ex_rate). */
    public double getRate() {
        // 1 when parse found no ex_rate.
        return exRate;
    }

    public JSONObject getExtra() {
        // getExtra and getExtraParams both return server_params, which is null when the entry has
        // none.
        return serverParams;
    }

    public JSONObject getExtraParams() {
        return serverParams;
    }
    // AdMob hook: the field paths to an ad's request count and label, per ad type
    private String countFieldName;
    private String labelFieldName;
    private String[] rewardFieldPath;
    private String[] fullVideoFieldPath;
    private String[] nativeFieldPath;
    private String[] bannerFieldPath;
    private String[] splashFieldPath;

    public String getCountFieldName() {
        return countFieldName;
    }

    public String getLabelFieldName() {
        return labelFieldName;
    }

    public String[] getRewardFieldPath() {
        return rewardFieldPath;
    }

    public String[] getFullVideoFieldPath() {
        return fullVideoFieldPath;
    }

    public String[] getNativeFieldPath() {
        return nativeFieldPath;
    }

    public String[] getBannerFieldPath() {
        return bannerFieldPath;
    }

    public String[] getSplashFieldPath() {
        return splashFieldPath;
    }
}
