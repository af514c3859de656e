package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

/** Why a network slot waits out its request interval. */
public class ShowRecord {
    private String reason;

    public String getReason() {
        return reason;
    }
}
