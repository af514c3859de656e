package com.bytedance.sdk.openadsdk.mediation.core.util;

/** Keys of a network ad's own price in its media extra info, and the networks that report one. */
public class PriceKeys {
    public static final String ADN_NAME_FIRST = "pangle";
    public static final String ADN_NAME_SECOND = "admob";
    public static final String PRICE_KEY = "price";
    public static final String CURRENCY_KEY = "currency";
}
