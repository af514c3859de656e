/*
 * Value holding a slot id, an adn name and an effective time. Only the effective time has a
 * getter, and the other two fields appear only in toString.
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

public class AdnLoadFailShowBean {

    private String slotId;
    private String adnName;
    private long effectiveTime;

    /**
     * Argument order differs from field order: adnName comes before slotId.
     */
    public AdnLoadFailShowBean(String adnName, String slotId, long effectiveTime) {
        this.slotId = slotId;
        this.adnName = adnName;
        this.effectiveTime = effectiveTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    @Override
    public String toString() {
        return "AdnLoadFailShowBean{"
                + "slotId='" + slotId + '\''
                + ", adnName='" + adnName + '\''
                + ", effectiveTime=" + effectiveTime
                + '}';
    }
}
