/*
 * Declares the display lifecycle of an ad: onStart and onStop bracket the showing, with start, end
 * and elapsed times, a reason and shown or closed flags.
 */
package com.bytedance.sdk.openadsdk.mediation.config.state;

/**
 * 广告展现行为
 */
public interface InitDelegate {

    /***
     * 广告开始展现
     */
    void onStart();

    /**
     * 广告关闭
     */
    void onStop();

    void setReason(String reason);

    long getElapsedTime();

    long getEndTime();

    long getStartTime();

    boolean isClosed();

    boolean isShown();

}
