/*
 * Holds one network slot of a rit's waterfall and is built only through parse from an adn_rit_conf
 * entry. The fields have no setters, so a slot does not change after parsing. AdnConfig calls
 * parse for each entry and groups the resulting slots by their group level.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo2;

import org.json.JSONObject;

/** One network slot of a waterfall: its slot id, group level, sort index and bidding type. */
public class AdSlotConfig {
    private String adnName;
    private int adType;
    private int slotType;
    private JSONObject adnParams;
    private String primary;
    private String secondary;
    private String slotId;
    /**
     * groupLevel comes from load_sort, sortIndex from show_sort and biddingType from load_type.
     */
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

    /** One adn_rit_conf entry of an old-SDK rit config. */
    public static AdSlotConfig parse(JSONObject obj, int adType) {
        // A null entry gives null, which AdnConfig skips. Missing number keys become 0 through
        // optInt.
        if (obj == null) {
            return null;
        }
        AdSlotConfig slot = new AdSlotConfig();
        slot.adnName = obj.optString("adn_name");
        slot.slotId = obj.optString("adn_slot_id");
        slot.groupLevel = obj.optInt("load_sort");
        slot.sortIndex = obj.optInt("show_sort");
        slot.biddingType = obj.optInt("load_type");
        slot.slotType = obj.optInt("sub_ad_type");
        // The ad type is the rit's own, passed in by the caller, rather than read from the entry.
        slot.adType = adType;
        slot.adnParams = obj.optJSONObject("adn_params");
        // primary and secondary hold the entry's show pacing and frequency control rules.
        slot.primary = obj.optString("show_pacing");
        slot.secondary = obj.optString("show_freqctl");
        return slot;
    }

    public boolean isBidding() {
        // load_type 2 marks a bidding slot. For example, 1, or a missing key read as 0, is not
        // bidding.
        return biddingType == 2;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }

    public int getSlotType() {
        return slotType;
    }

    public JSONObject getAdnParams() {
        return adnParams;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }
}
