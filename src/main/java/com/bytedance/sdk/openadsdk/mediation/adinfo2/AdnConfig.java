/*
 * Parses one rit_conf entry into a rit's settings and its network slots. parse reads the rit
 * fields with defaults, then builds each adn_rit_conf item through AdSlotConfig.parse and files
 * the slot twice. One copy goes into a flat list in entry order, the other into a map from group
 * level to that level's slots, also in entry order. Both collections are handed out as the live
 * internal objects.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** A slot's (rit) config of the old SDK (an entry of rit_conf): its network slots, kept by load level. */
public class AdnConfig {
    private String ritId;
    private int adType;
    private int cacheSize;
    private int category;
    private long timeout;
    private String primary;
    private String secondary;
    private final List<AdSlotConfig> adSlots = new ArrayList<>();
    private final Map<Integer, List<AdSlotConfig>> slotConfigMap = new HashMap<>();

    public static AdnConfig parse(JSONObject obj) {
        // A missing or empty rit_id rejects the whole entry with null.
        if (obj == null || obj.optString("rit_id").isEmpty()) {
            return null;
        }
        AdnConfig config = new AdnConfig();
        config.ritId = obj.optString("rit_id");
        config.adType = obj.optInt("rit_type");
        // Defaults: cache size 4, timeout 3000 and category 0, which reads as not bidding.
        config.cacheSize = obj.optInt("sb_cache_n", 4);
        config.category = obj.optInt("category");
        config.timeout = obj.optLong("total_time_out", 3000L);
        config.primary = obj.optString("waterfall_show_pacing_rule");
        config.secondary = obj.optString("waterfall_show_freqctl_rules");
        JSONArray slots = obj.optJSONArray("adn_rit_conf");
        // A missing adn_rit_conf leaves both collections empty. Items that are not objects give
        // null from optJSONObject and are skipped.
        for (int i = 0; slots != null && i < slots.length(); i++) {
            AdSlotConfig slot = AdSlotConfig.parse(slots.optJSONObject(i), config.adType);
            if (slot != null) {
                config.adSlots.add(slot);
                // For example, slots with load_sort 1, 2 and 1 give level 1 holding the first and
                // third slots and level 2 holding the second.
                List<AdSlotConfig> level = config.slotConfigMap.get(slot.getGroupLevel());
                if (level == null) {
                    level = new ArrayList<>();
                    config.slotConfigMap.put(slot.getGroupLevel(), level);
                }
                level.add(slot);
            }
        }
        return config;
    }

    public String getRitId() {
        return ritId;
    }

    public int getAdType() {
        return adType;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getCategory() {
        return category;
    }

    public boolean isBidding() {
        // Any nonzero category counts as bidding, for example 1 or 2.
        return category != 0;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public List<AdSlotConfig> getAdSlots() {
        return adSlots;
    }

    public Map<Integer, List<AdSlotConfig>> getSlotConfigMap() {
        return slotConfigMap;
    }
}
