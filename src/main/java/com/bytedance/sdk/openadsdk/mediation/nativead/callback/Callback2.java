/*
 * Callback with a single no-argument method, onComplete, that returns nothing.
 */
package com.bytedance.sdk.openadsdk.mediation.nativead.callback;

public interface Callback2 {

    void onComplete();
}
