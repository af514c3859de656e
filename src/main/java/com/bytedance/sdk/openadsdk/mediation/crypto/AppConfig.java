package com.bytedance.sdk.openadsdk.mediation.crypto;

/** Values of the init report. */
public class AppConfig {
    // the status set once the init durations were reported
    public static final String INIT_STATUS = "reported";
}
