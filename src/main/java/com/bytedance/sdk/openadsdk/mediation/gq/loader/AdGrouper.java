/*
 * Groups ad slot configs into a map of lists after sorting them with SourceSorter. groupById
 * starts a new list each time the group level differs from the last key, so only consecutive ads
 * with equal levels share a list. groupByType does the same, except that every ad of bidding type
 * 100 or 0 gets its own list keyed by its sort index. Both return null for a null or empty input.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.loader;

import com.bytedance.sdk.openadsdk.mediation.utils.SourceSorter;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdGrouper {
    /**
     * 按分组 ID 分组
     * ---
     * key: 分组 ID
     * value: 属于这个分组的广告
     */
    public static Map<Integer, List<AdSlotConfig>> groupById(List<AdSlotConfig> ads) {
        if (ads == null || ads.size() == 0) {
            return null;
        }
        // The sort runs on the caller's list, and the resulting order decides the grouping: a
        // level met again later gets a fresh list that replaces the earlier one under that key.
        SourceSorter.sort(ads);
        Map<Integer, List<AdSlotConfig>> group_map = new HashMap<>();
        int keyList = -1000;
        for (int i = 0; i < ads.size(); i++) {
            AdSlotConfig ad = ads.get(i);
            if (ad == null) continue;
            List<AdSlotConfig> value = null;
            if (ad.getGroupLevel() != keyList) {
                value = new ArrayList<>();
                keyList = ad.getGroupLevel();
            } else {
                value = group_map.get(keyList);
            }
            if (value != null) {
                value.add(ad);
                group_map.put(keyList, value);
            }
        }
        return group_map;
    }

    /**
     * 按类型分组
     * ---
     * 类型为 100 或 0 的广告各自单独成组，其余按分组 ID 分组
     */
    public static Map<Integer, List<AdSlotConfig>> groupByType(List<AdSlotConfig> ads) {
        if (ads == null || ads.size() == 0) {
            return null;
        }
        SourceSorter.sort(ads);
        Map<Integer, List<AdSlotConfig>> group_map = new HashMap<>();
        int keyList = -1000;
        for (int i = 0; i < ads.size(); i++) {
            AdSlotConfig ad = ads.get(i);
            if (ad == null) continue;
            List<AdSlotConfig> value = null;
            if (ad.getBiddingType() == 100 || ad.getBiddingType() == 0) {
                value = new ArrayList<>();
                // The sort index also becomes the current key, so a following ad whose group level
                // equals it joins this list; for example, sort index 3 then group level 3 share
                // key 3.
                keyList = ad.getSortIndex();
            } else if (ad.getGroupLevel() != keyList) {
                value = new ArrayList<>();
                keyList = ad.getGroupLevel();
            } else {
                value = group_map.get(keyList);
            }
            if (value != null) {
                value.add(ad);
                group_map.put(keyList, value);
            }
        }
        return group_map;
    }
}
