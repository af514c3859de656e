/*
 * Provides the logging calls used across the SDK internals; d looks at its arguments only when a
 * config exists with debug enabled, while w and e do not check the config.
 */
package com.bytedance.sdk.shortplay.internal;

import com.bytedance.sdk.ixdatra.api.PSSDK;

/**
 * 控制台日志工具类，当前不输出到logcat
 */
public class ConsoleLogger {

    private static final String TAG = "PSSDK1800";

    public static void d(Object... msgs) {
        if (msgs == null) {
            return;
        }
        // A missing config counts the same as debug being off.
        PSSDK.Config config = PSSDKInternal.getConfig();
        if (config == null || !config.debug) {
            return;
        }
        for (Object msg : msgs) {
            if (msg != null) {
                msg.toString();
            }
        }
    }

    public static void e(String msg, Throwable tr) {
    }

    public static void w(Object msg) {
        if (msg != null) {
            msg.toString();
        }
    }
}
