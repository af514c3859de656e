package com.bytedance.sdk.openadsdk.mediation.monitor.handler;

/** The init monitor's start (its events go through the log). */
public class MonitorHandler {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
