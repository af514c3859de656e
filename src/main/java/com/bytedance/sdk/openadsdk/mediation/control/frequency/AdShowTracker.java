package com.bytedance.sdk.openadsdk.mediation.control.frequency;

import android.util.Pair;

/** A slot's show caps (count and interval) from the settings' show rules; none is held until they give one, so a slot passes. */
public class AdShowTracker {
    private static final AdShowTracker INSTANCE = new AdShowTracker();

    public static AdShowTracker getInstance() {
        return INSTANCE;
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
