/*
 * A single no-argument action that MediationManager.runWhenReady receives and passes on.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

public interface ActionCallback {
    void execute();
}
