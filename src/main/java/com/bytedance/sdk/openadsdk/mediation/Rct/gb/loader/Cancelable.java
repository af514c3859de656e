package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

/** A slot's waterfall load that a bid price can cut short and the controller can cancel. */
public interface Cancelable {
    void start();

    void cancel();

    /** A parallel (server) bid's price: sources below it need not load. */
    void onBidPrice(String price);

    boolean hasAds();
}
