package com.bytedance.sdk.openadsdk.mediation.control.frequency;

/** A slot's minimum time between shows. */
public class IntervalInfo {
    private String interval;

    public String getInterval() {
        return interval;
    }
}
