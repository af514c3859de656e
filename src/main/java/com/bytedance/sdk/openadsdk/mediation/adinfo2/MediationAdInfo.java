/*
 * Holds the changeable state of one mediated ad request: its identifiers, priority, retry count,
 * error code and bid outcome. Callers read and change most of these through getters and setters.
 * The bid outcome fields change only in applyBidResult. The static cloneResponse builds a new ax_2
 * value by passing each getter of the source into the ax_2.gb builder.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo2;

import com.bytedance.sdk.openadsdk.mediation.Is.kf;
import com.bytedance.sdk.openadsdk.mediation.gq.Ofk.jK;
import com.bytedance.sdk.openadsdk.mediation.pFY.ax_2;

/**
 * 聚合广告扩展信息
 */
public class MediationAdInfo  {
    private int bidType;
    private int errorCode = 0;
    private int priority = 1;
    /**
     * This field is public, so callers can change it directly as well as through setRetryCount.
     */
    public int retryCount = 0;
    private String extra = "";
    private String sessionId;
    private String sourceName;
    private String placementId;
    private String requestId;
    /**
     * These hold their defaults (price -1, price text "0", enabled false, extra "") until
     * applyBidResult receives a non-null config, because no setter changes them.
     */
    private double price = -1;
    private String priceValue = "0";
    private boolean enabled = false;
    private int width;
    private int requestHash;

    public MediationAdInfo() {

    }

    /**
     * Copies every value of the given response into a new instance built through its builder.
     */
    public static ax_2 cloneResponse(ax_2 src) {
        // A null source returns null instead of a built instance, so callers must check the
        // result.
        if (src == null) {
            return null;
        }
        ax_2.gb builder = new ax_2.gb();
        // Many builder methods share a name, such as gb, ax or jK, so Java picks each call's
        // overload from the argument type. If a getter's return type changes, its value could land
        // in a different overload.
        builder.gb(src.fw(), src.BPf())
                .ax(src.CJb())
                .gq(src.eo())
                .pFY(src.ED())
                .jK(src.bwT())
                .ax(src.Wm())
                .gb(src.lw())
                .gq(src.lK())
                .cHk(src.rpe())
                .Czi(src.ixo())
                .gb(src.Rct())
                .gb(src.Db())
                .Ofk(src.pn())
                .ax(src.Is())
                .gb(src.Ofk())
                .pFY(src.id())
                .pFY(src.Czi())
                .jK(src.cHk())
                .jK(src.LQ())
                .gq(src.OR());
        // The no-argument gb builds the result from the values set above.
        return builder.gb();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSessionId(String sessionId){
        this.sessionId= sessionId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getPrice() {
        return price;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSourceName(String sdkSourceName) {
        this.sourceName = sdkSourceName;
    }

    public String getExtra() {
        return extra;
    }

    public String getSessionId(){
        return sessionId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * With a null config nothing changes, so earlier values or the field defaults stay in place.
     */
    public void applyBidResult(jK adnConfig) {
        if (adnConfig != null) {
            this.enabled = adnConfig.HzY();
            this.price = adnConfig.cP();
            // The value is stored as its String.valueOf text, which is what getPriceValue returns.
            this.priceValue = String.valueOf(adnConfig.we());
            this.extra = adnConfig.td();
        }
    }

    public void setRequestHash(String requestHash){
        // Only the int from kf.gb is stored. The string itself is dropped, so getRequestHash
        // cannot give it back.
        this.requestHash = kf.gb(requestHash);
    }

    public void setErrorCode(int errorCode){
        this.errorCode = errorCode;
    }

    public int getPriority() {
        return priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getRequestId(){
        return requestId;
    }

    public int getRequestHash() {
        return requestHash;
    }

    public int getBidType() {
        return bidType;
    }
}
