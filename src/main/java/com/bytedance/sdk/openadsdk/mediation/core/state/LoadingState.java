package com.bytedance.sdk.openadsdk.mediation.core.state;

import java.util.HashSet;
import java.util.Set;

/** The network slots with a load running (held under LOCK), so a slot loads once at a time. */
public class LoadingState {
    public static final Object LOCK = new Object();
    private static final Set<String> loading = new HashSet<>();

    public static boolean isLoading(String slotId) {
        synchronized (LOCK) {
            return loading.contains(slotId);
        }
    }

    public static void setLoading(String slotId, boolean isLoading) {
        synchronized (LOCK) {
            if (isLoading) {
                loading.add(slotId);
            } else {
                loading.remove(slotId);
            }
        }
    }
}
