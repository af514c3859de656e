package com.bytedance.sdk.openadsdk.mediation.support;

import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;

/** The SDK's environment at init: the app context must be there. */
public class EnvInitializer {
    public static void init() {
        if (AdManagerFactory.getContext() == null) {
            throw new IllegalStateException("PAGMediation init without an app context");
        }
    }
}
