package com.bytedance.sdk.openadsdk.mediation.adinfo2;

/** One network slot of a waterfall: its slot id, group level, sort index and bidding type. */
public class AdSlotConfig {
    private String slotId;
    private int groupLevel;
    private int sortIndex;
    private int biddingType;
    private boolean skipped;

    public String getSlotId() {
        return slotId;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isSkipped() {
        return skipped;
    }
}
