package com.bytedance.sdk.openadsdk.mediation.crypto.upload;

/** The mediation's event upload; events stay in the log here, so it only marks itself started. */
public class LogUploader {
    private static volatile boolean started;

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void flush() {
    }
}
