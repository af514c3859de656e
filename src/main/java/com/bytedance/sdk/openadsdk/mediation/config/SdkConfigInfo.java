package com.bytedance.sdk.openadsdk.mediation.config;

/** The SDK settings the mediation keeps; id() is the ad object's hold time in ms (obfuscated name). */
public class SdkConfigInfo {
    private long objectTimeout;

    public long id() {
        return objectTimeout;
    }
}
