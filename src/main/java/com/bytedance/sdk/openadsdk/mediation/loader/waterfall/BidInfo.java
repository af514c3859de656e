package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

/** A network's bid for one load: its price and the ad markup (payload) the adapter loads. */
public class BidInfo {
    private double price;
    private String payload;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPayload() {
        return payload;
    }

    public String getAdMarkup() {
        return payload;
    }
}
