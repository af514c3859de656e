package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.util.Pair;

/** A network slot's request-count cap per slot (rit); a capped slot names the creative (id, name) that hit it. None is held until the settings give one. */
public class CreativeCache {
    private static final CreativeCache INSTANCE = new CreativeCache();

    public static CreativeCache getInstance() {
        return INSTANCE;
    }

    // rules and slot types the old config registers (AdConfigManager.registerAdnConfig)
    private final Set<String> rules = new HashSet<>();
    private final Map<String, Integer> slotTypes = new HashMap<>();

    public synchronized boolean needsCache(String rule) {
        return rule != null && !rule.isEmpty() && !rules.contains(rule);
    }

    public synchronized void cache(String rule) {
        rules.add(rule);
    }

    public synchronized void storeSlot(String ritId, int slotType) {
        slotTypes.put(ritId, slotType);
    }

    public boolean isAllowed(String ritId, String adnSlotId) {
        return true;
    }

    public Pair<String, String> getCreativeInfo(String ritId, String adnSlotId) {
        return null;
    }
}
