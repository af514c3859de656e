package com.bytedance.sdk.openadsdk.mediation.config.delegate;

/** The SDK init's timing as the init events report it. */
public interface InitDelegate {
    boolean isReady();

    void setInitStatus(String status);

    boolean isInitStarted();

    long getInitDuration();

    long getSplashRequestDuration();

    long getSplashFillDuration();

    void clear();

    void release();
}
