package com.bytedance.sdk.openadsdk.mediation.config;

/** Holds the SDK settings once they are read; none until then. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private SdkConfigInfo sdkConfig;

    public static ConfigManager getInstance() {
        return instance;
    }

    public SdkConfigInfo getSdkConfig() {
        return sdkConfig;
    }
}
