package com.bytedance.sdk.openadsdk.mediation.control.frequency;

/** A slot's show count cap (count per period). */
public class FrequencyRule {
    private int count;
    private long period;

    public int getCount() {
        return count;
    }

    public long getPeriod() {
        return period;
    }
}
