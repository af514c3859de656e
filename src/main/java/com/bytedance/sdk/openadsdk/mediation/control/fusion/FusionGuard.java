package com.bytedance.sdk.openadsdk.mediation.control.fusion;

import com.bytedance.sdk.openadsdk.mediation.gq.waterfall.RateLimiter;

/**
 * The fuse on too frequent slot requests: the core's sliding-window RateLimiter. The settings that arm it
 * (RateLimiter.configure) are not held, so it stays open.
 */
public class FusionGuard {
    private static final FusionGuard INSTANCE = new FusionGuard();

    public static FusionGuard getInstance() {
        return INSTANCE;
    }

    public boolean isTriggered() {
        return RateLimiter.getInstance().tryAcquire();
    }
}
