// Stand-in for Pangle's PAGM adapter API: the base of the ad objects adapters hand back.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import java.util.Map;

public abstract class PAGMBaseAd {
    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }

    private String subAdnName;
    private Map<String, String> adnEventExtra;
    private double cpm;

    public void setSubAdnName(String subAdnName) { this.subAdnName = subAdnName; }

    public String getSubAdnName() { return subAdnName; }

    public void setAdnEventExtra(Map<String, String> extra) { this.adnEventExtra = extra; }

    public Map<String, String> getAdnEventExtra() { return adnEventExtra; }

    public void setCpm(double cpm) { this.cpm = cpm; }

    public double getCpm() { return cpm; }

    /** Whether the network served the ad from its own cache. */
    public boolean isAdnPreload() { return false; }

    public AdIsReadyStatus isReadyStatus() { return AdIsReadyStatus.AD_IS_READY; }

    public void onDestroy() {}

    public Map<String, Object> getMediaExtraInfo() { return null; }

    public String getReqId() { return null; }
}
