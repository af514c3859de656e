package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A network slot's request interval per slot (rit): its last trigger and the interval to keep. None is held until the settings give one. */
public class AdShowReporter {
    private static final AdShowReporter INSTANCE = new AdShowReporter();

    public static AdShowReporter getInstance() {
        return INSTANCE;
    }

    // rules and slot types the old config registers (AdConfigManager.registerAdnConfig)
    private final Set<String> rules = new HashSet<>();
    private final Map<String, Integer> slotTypes = new HashMap<>();

    public synchronized boolean needsReport(String rule) {
        return rule != null && !rule.isEmpty() && !rules.contains(rule);
    }

    public synchronized void report(String rule) {
        rules.add(rule);
    }

    public synchronized void storeSlot(String ritId, int slotType) {
        slotTypes.put(ritId, slotType);
    }

    public boolean isIntervalPassed(String ritId, String adnSlotId) {
        return getRecord(ritId, adnSlotId) == null;
    }

    public boolean isAllowed(String ritId, String adnSlotId) {
        return isIntervalPassed(ritId, adnSlotId);
    }

    public ShowRecord getRecord(String ritId, String adnSlotId) {
        return null;
    }

    public long getTriggerInterval(String ritId, String adnSlotId) {
        return 0;
    }
}
