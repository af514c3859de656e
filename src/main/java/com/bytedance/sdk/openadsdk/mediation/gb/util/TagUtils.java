/*
 * Builds log tags from the fixed prefix returned by defaultTag(). An empty or null first part
 * yields the prefix alone, and an empty second part falls back to the one-part form.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.util;

import format.MessageFormatter;

import android.text.TextUtils;

import androidx.media3.common.util.PPOPO_2;

public class TagUtils {

    public static String defaultTag() {
        return "PAGMediationSDK_";
    }

    public static String buildTag(String str) {
        if (TextUtils.isEmpty(str))
            return defaultTag();
        return MessageFormatter.join(defaultTag(), str, "_");
    }

    public static String buildTag(String str, String str2) {
        if (TextUtils.isEmpty(str))
            return defaultTag();
        return TextUtils.isEmpty(str2) ? buildTag(str) : PPOPO_2.P9999(defaultTag(), str, "_", str2, "_");
    }

    public static String buildTagPair(String str, String str2) {
        if (TextUtils.isEmpty(str))
            return defaultTag();
        // Same body as the two-argument buildTag, so both give identical tags for the same input.
        return TextUtils.isEmpty(str2) ? buildTag(str) : PPOPO_2.P9999(defaultTag(), str, "_", str2, "_");
    }
}
