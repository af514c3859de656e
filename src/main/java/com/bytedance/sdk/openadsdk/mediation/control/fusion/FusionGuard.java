package com.bytedance.sdk.openadsdk.mediation.control.fusion;

/** The fuse on too frequent slot requests; the settings that arm it are not held, so it stays open. */
public class FusionGuard {
    private static final FusionGuard INSTANCE = new FusionGuard();

    public static FusionGuard getInstance() {
        return INSTANCE;
    }

    public boolean isTriggered() {
        return false;
    }
}
