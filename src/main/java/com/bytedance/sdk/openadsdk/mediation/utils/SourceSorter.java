package com.bytedance.sdk.openadsdk.mediation.utils;

import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;

import java.util.Collections;
import java.util.List;

/** Orders a slot's network sources by group level, then sort index. */
public class SourceSorter {
    public static void sort(List<AdSlotConfig> ads) {
        Collections.sort(ads, (a, b) -> a.getGroupLevel() != b.getGroupLevel()
                ? Integer.compare(a.getGroupLevel(), b.getGroupLevel())
                : Integer.compare(a.getSortIndex(), b.getSortIndex()));
    }
}
