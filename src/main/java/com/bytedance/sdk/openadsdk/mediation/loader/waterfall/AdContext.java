package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

/** One network source of a slot: the network (adn), its slot id and the bidding token values. Members as callers come in. */
public class AdContext {
    private String adnName;
    private String adSlotId;
    private String token;
    private String deviceId;
    private int eventType;
    private String appName;
    private String adUnitName;
    private int loadSort;

    public String getAdnName() {
        return adnName;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public int getLoadSort() {
        return loadSort;
    }

    /** Load order: the lower load sort first. */
    public int compareWith(AdContext other) {
        return Integer.compare(loadSort, other.loadSort);
    }
}
