/*
 * Keeps a static, thread-safe registry of ad slot IDs. gb(context) adds a context's slot ID,
 * pFY(context) removes it, and gb(String) tests membership. Null contexts and empty IDs are
 * ignored, and an empty ID is never reported as present. Because this is a set, adding the same ID
 * twice needs only one removal.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.gb;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class gb {
    // 线程安全的广告位 ID 集合
    private static final Set<String> gb = Collections.synchronizedSet(new HashSet<String>());

    public static void gb(com.bytedance.sdk.openadsdk.mediation.ax.ax adContext) {
        if (adContext == null) {
            return;
        }
        String slotId = adContext.lw();
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        gb.add(slotId);
    }

    public static boolean gb(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return false;
        }
        return gb.contains(slotId);
    }

    public static void pFY(com.bytedance.sdk.openadsdk.mediation.ax.ax adContext) {
        if (adContext == null) {
            return;
        }
        String slotId = adContext.lw();
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        gb.remove(slotId);
    }
}
