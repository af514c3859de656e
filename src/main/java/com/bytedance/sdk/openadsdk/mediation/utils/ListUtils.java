/*
 * Null-safe emptiness checks in which a null collection counts as empty.
 */
package com.bytedance.sdk.openadsdk.mediation.utils;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Same result as isEmpty.
     */
    public static boolean isNullOrEmpty(Collection<?> list) {
        return isEmpty(list);
    }
}
