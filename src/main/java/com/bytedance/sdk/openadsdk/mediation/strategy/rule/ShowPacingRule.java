package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

/** A slot's show pacing rule from its waterfall config (the pacing and its rule id). */
public class ShowPacingRule {
    private final String ritId;
    private final String version;
    private final int timingMode;
    private final String pacing;
    private final String ruleId;

    public ShowPacingRule(String ritId, String adnSlotId, String version, String extra, int timingMode, String pacing, String ruleId) {
        this.ritId = ritId;
        this.version = version;
        this.timingMode = timingMode;
        this.pacing = pacing;
        this.ruleId = ruleId;
    }
}
