// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo (not served by a registry).
package com.bytedance.sdk.openadsdk.api.model;

public class PAGAdEcpmInfo {
    private final String adnName;
    private final String revenue;

    public PAGAdEcpmInfo(String adnName, String revenue) {
        this.adnName = adnName;
        this.revenue = revenue;
    }

    public String getAdnName() { return adnName; }

    public String getRevenue() { return revenue; }
}
