/*
 * Holds one cached ad entry (type, network name, URL, token and timestamp). All values are set
 * once in the constructor and are only read afterwards, because the class has no setters.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo2;

public class AdCacheRecord {

    private String adType;
    private String networkName;
    private String url;
    private String token;
    private long timestamp;

    public AdCacheRecord(String adType, String networkName, String url, String token, long timestamp) {
        this.adType = adType;
        this.networkName = networkName;
        this.url = url;
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getAdType() {
        return adType;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNetworkName() {
        return networkName;
    }
}
