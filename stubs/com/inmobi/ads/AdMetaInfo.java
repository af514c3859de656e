// Stand-in for the InMobi SDK's com.inmobi.ads.AdMetaInfo (not served by a registry).
package com.inmobi.ads;

public class AdMetaInfo {
    private final double bid;

    public AdMetaInfo(double bid) {
        this.bid = bid;
    }

    public double getBid() { return bid; }
}
