/*
 * Holds a request id, ad unit, app id, placement, priority, ad type and an optional string map,
 * and compares them by value. equals checks priority and the five strings null-safely. For the
 * map, two nulls match, while a null map never matches a non-null one. Two non-null maps match
 * when their sizes agree and every non-empty key of this map maps to an equal value in the other.
 * hashCode uses only the map's size, and equal maps always have equal sizes, so equal objects keep
 * equal hashes.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

import android.text.TextUtils;

import java.util.Map;

public class SdkInfo {
    private String requestId = "";
    /**
     * Constant and never read by equals or hashCode, so it has no effect on equality.
     */
    public final String sdkName = "PAGMediationSDK";//初始化的SDK的名称
    private String adUnitId = "";
    private String appId = "";
    private String placementId = "";
    private int priority = 0;
    private String adType = "";
    /**
     * Null by default; a null map and an empty map are unequal in equals and hash differently, to
     * -1 and 0.
     */
    private Map<String, String> extras;

    public SdkInfo(){}

    public String getRequestId() {
        return requestId;
    }

    public String getAppId() {
        return appId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdType() {
        return adType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SdkInfo sdkInfo2 = (SdkInfo) o;

        // TextUtils.equals treats two nulls as equal, so a field left null on both sides still
        // matches.
        boolean isSdkInfo2Other = this.getPriority() == sdkInfo2.getPriority() &&
                TextUtils.equals(this.getRequestId(), sdkInfo2.getRequestId()) &&
                TextUtils.equals(this.getAdUnitId(), sdkInfo2.getAdUnitId()) &&
                TextUtils.equals(this.getAppId(), sdkInfo2.getAppId()) &&
                TextUtils.equals(this.getPlacementId(), sdkInfo2.getPlacementId()) &&
                TextUtils.equals(this.getAdType(), sdkInfo2.getAdType());

        // 比较两个Map对象是否相等，空key不参与比较
        boolean isMapOthers = false;
        Map<String, String> extras2 = sdkInfo2.getExtras();

        if (this.extras != null && extras2 != null) {
            if (this.extras.size() == extras2.size()) {
                isMapOthers = true;
                for (String key : this.extras.keySet()) {
                    // TextUtils.isEmpty skips both null and empty keys. For example,
                    // {"":"a","k":"v"} equals {"":"b","k":"v"}, while {"k":"v"} does not equal
                    // {"k":"w"}.
                    if (!TextUtils.isEmpty(key) && !TextUtils.equals(this.extras.get(key), extras2.get(key))) {
                        isMapOthers = false;
                        break;
                    }
                }
            } else {
                isMapOthers = false;
            }
        } else if (this.extras == null && extras2 == null) {
            isMapOthers = true;
        }

        return isSdkInfo2Other && isMapOthers;
    }

    @Override
    public int hashCode() {
        // Starts from priority and folds in each string with a multiplier of 31; a null string
        // adds 0.
        int result = priority;
        result = 31 * result + (requestId != null ? requestId.hashCode() : 0);
        result = 31 * result + (adUnitId != null ? adUnitId.hashCode() : 0);
        result = 31 * result + (appId != null ? appId.hashCode() : 0);
        result = 31 * result + (placementId != null ? placementId.hashCode() : 0);
        result = 31 * result + (adType != null ? adType.hashCode() : 0);
        // 空key不参与equals比较，因此这里只使用extras的大小
        result = 31 * result + (extras != null ? extras.size() : -1);
        return result;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getPriority() {
        return priority;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
