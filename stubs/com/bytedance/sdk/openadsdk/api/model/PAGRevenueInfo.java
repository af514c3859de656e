// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo (not served by a registry).
package com.bytedance.sdk.openadsdk.api.model;

public class PAGRevenueInfo {
    private final PAGAdEcpmInfo showEcpm;
    private final PAGAdEcpmInfo winEcpm;

    public PAGRevenueInfo(PAGAdEcpmInfo showEcpm, PAGAdEcpmInfo winEcpm) {
        this.showEcpm = showEcpm;
        this.winEcpm = winEcpm;
    }

    public PAGAdEcpmInfo getShowEcpm() { return showEcpm; }

    public PAGAdEcpmInfo getWinEcpm() { return winEcpm; }
}
