package com.bytedance.sdk.openadsdk.mediation.adr.utils;

/** The number of a network's review hook, in the order of AdapterRegistry (0 for others). */
public final class HookIdUtils {
    public static int getHookId(String networkName) {
        switch (networkName == null ? "" : networkName) {
            case "vungle": return 1;
            case "line": return 2;
            case "admob": return 3;
            case "applovin": return 4;
            default: return 0;
        }
    }
}
