package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

/** A slot's show frequency rules from its waterfall config (a JSON array). */
public class ShowFreqCtlRule {
    private final String ritId;
    private final String version;
    private final int timingMode;
    private final String rules;

    public ShowFreqCtlRule(String ritId, String adnSlotId, String version, String extra, int timingMode, String rules) {
        this.ritId = ritId;
        this.version = version;
        this.timingMode = timingMode;
        this.rules = rules;
    }
}
