package com.bytedance.sdk.openadsdk.mediation.monitor;

import android.os.SystemClock;

/** Times of the old SDK init: its start (class load at init); the config answer's time is not taken apart here. */
public class InitTimeRecorder {
    private static final long startTime = SystemClock.elapsedRealtime();

    public static long getStartTime() {
        return startTime;
    }

    public static long getConfigTime() {
        return startTime;
    }
}
