/*
 * Pairs one AdSlotParams with a list of slot ids, and MediationManager.preloadSlots passes lists
 * of these to AdLoadManager. The constructor stores the given references exactly as passed.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

import com.bytedance.sdk.openadsdk.mediation.slot.params.AdSlotParams;

import java.util.List;

public class SlotConfig {
    private AdSlotParams config;
    private List<String> slotIds;

    public SlotConfig(AdSlotParams config, List<String> slotIds) {
        this.config = config;
        this.slotIds = slotIds;
    }

    public AdSlotParams getConfig() {
        return config;
    }

    public List<String> getSlotIds() {
        return slotIds;
    }
}
