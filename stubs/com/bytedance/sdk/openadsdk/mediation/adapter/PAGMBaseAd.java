// Stand-in for Pangle's PAGM adapter API: the base of the ad objects adapters hand back.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import java.util.Map;

public abstract class PAGMBaseAd {
    private String subAdnName;
    private Map<String, String> adnEventExtra;

    public void setSubAdnName(String subAdnName) { this.subAdnName = subAdnName; }

    public String getSubAdnName() { return subAdnName; }

    public void setAdnEventExtra(Map<String, String> extra) { this.adnEventExtra = extra; }

    public Map<String, String> getAdnEventExtra() { return adnEventExtra; }

    public Map<String, Object> getMediaExtraInfo() { return null; }

    public String getReqId() { return null; }
}
