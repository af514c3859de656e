/*
 * Turns a network ad's price object into a PriceResult by parsing its text form as a double and
 * keeping the given currency code.
 */
package com.bytedance.sdk.openadsdk.mediation.core.util;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;

/** Reads a network ad's own price (a number or its text) with its currency code. */
public class PriceParser {

    public static PriceResult parse(Object price, AdapterConfig config, int currency) {
        try {
            // String.valueOf turns a null price into the text null, which fails to parse like any
            // other non-number, so the caller gets null; 2.5 and "2.5" both give 2.5.
            return new PriceResult(Double.parseDouble(String.valueOf(price)), currency);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static class PriceResult {
        private final double price;
        private final int currency;

        public PriceResult(double price, int currency) {
            this.price = price;
            this.currency = currency;
        }

        public double getPrice() {
            return price;
        }

        public int getCurrency() {
            return currency;
        }
    }
}
