package com.bytedance.sdk.openadsdk.mediation.control.frequency;

import java.util.HashSet;
import java.util.Set;

import android.util.Pair;

/** A slot's show caps (count and interval) from the settings' show rules; none is held until they give one, so a slot passes. */
public class AdShowTracker {
    private static final AdShowTracker INSTANCE = new AdShowTracker();

    public static AdShowTracker getInstance() {
        return INSTANCE;
    }

    // show rules the old config registers (AdConfigManager.registerAdnConfig)
    private final Set<String> tracked = new HashSet<>();

    public synchronized boolean needsTrack(String rule) {
        return rule != null && !rule.isEmpty() && !tracked.contains(rule);
    }

    public synchronized void track(String rule) {
        tracked.add(rule);
    }

    public synchronized void untrack(String ritId) {
        tracked.remove(ritId);
    }

    public synchronized void clearTrack(String ritId) {
        tracked.removeIf(rule -> rule.startsWith(ritId));
    }

    public boolean passesFrequency(String slotId) {
        return getFrequencyRule(slotId) == null;
    }

    public FrequencyRule getFrequencyRule(String slotId) {
        return null;
    }

    /** The capped rule's (id, name). */
    public Pair<String, String> getFrequencyPair(String slotId) {
        return null;
    }

    public boolean passesInterval(String slotId) {
        return getIntervalInfo(slotId) == null;
    }

    public IntervalInfo getIntervalInfo(String slotId) {
        return null;
    }

    public long getIntervalValue(String slotId) {
        return 0;
    }
}
