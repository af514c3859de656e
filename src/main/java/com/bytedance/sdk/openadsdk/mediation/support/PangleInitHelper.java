package com.bytedance.sdk.openadsdk.mediation.support;

import android.content.Context;

/** Pangle's own network init as the mediation sees it: done once its adapter reported success. */
public class PangleInitHelper {
    private static volatile boolean pangleInitialized;

    public static void onPangleInitialized(Context context) {
        pangleInitialized = true;
    }

    /** Called at the SDK's init; Pangle reports itself through onPangleInitialized. */
    public static void init() {
    }

    public static boolean isPangleInitialized() {
        return pangleInitialized;
    }
}
