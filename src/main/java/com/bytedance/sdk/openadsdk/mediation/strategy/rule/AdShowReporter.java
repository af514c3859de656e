package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

/** A network slot's request interval per slot (rit): its last trigger and the interval to keep. None is held until the settings give one. */
public class AdShowReporter {
    private static final AdShowReporter INSTANCE = new AdShowReporter();

    public static AdShowReporter getInstance() {
        return INSTANCE;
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
