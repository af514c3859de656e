package com.bytedance.sdk.openadsdk.mediation.config.delegate;

import android.os.SystemClock;

/**
 * Init timing from the creation of the config manager (at SDK init): started until a status is set (the first report),
 * ready after; the duration stops at that status. Splash times are not measured here (0).
 */
public class DefaultInitDelegate implements InitDelegate {
    private final long startTime = SystemClock.elapsedRealtime();
    private long endTime;
    private String status;

    @Override
    public boolean isReady() {
        return status != null;
    }

    @Override
    public void setInitStatus(String status) {
        this.status = status;
        endTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isInitStarted() {
        return status == null;
    }

    @Override
    public long getInitDuration() {
        return (status == null ? SystemClock.elapsedRealtime() : endTime) - startTime;
    }

    @Override
    public long getSplashRequestDuration() {
        return 0;
    }

    @Override
    public long getSplashFillDuration() {
        return 0;
    }

    @Override
    public void clear() {
        status = null;
    }

    @Override
    public void release() {
        clear();
    }
}
