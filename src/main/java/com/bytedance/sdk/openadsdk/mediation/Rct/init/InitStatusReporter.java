package com.bytedance.sdk.openadsdk.mediation.Rct.init;

import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

/** The new SDK init's status as last reported. */
public class InitStatusReporter {
    private static final InitStatusReporter instance = new InitStatusReporter();
    /**
     * -1 until the first report. Volatile so any thread reads the latest value. Each report is
     * also logged.
     */
    private volatile int status = -1;

    public static InitStatusReporter getInstance() {
        return instance;
    }

    public void report(int status) {
        this.status = status;
        Logger2.debug("PAGMediationSDK", "init status: " + status);
    }

    public int getStatus() {
        return status;
    }
}
