package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

/** A network's bid for one load: its price and the ad markup (payload) the adapter loads. */
public class BidInfo {
    private double price;
    private String payload;
    private String sourceLinkId;
    private long expireTime;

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

    /** The link id of the request that won this bid. */
    public String getSourceLinkId() {
        return sourceLinkId;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }
}
