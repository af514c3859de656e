// Stand-in for Pangle's PAGM adapter API: an adapter's init result.
package com.bytedance.sdk.openadsdk.mediation.adapter;

public interface PAGMInitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(PAGMErrorModel error);
}
