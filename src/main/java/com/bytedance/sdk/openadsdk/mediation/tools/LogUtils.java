/*
 * Writes debug-level log lines; a null message is logged as "null".
 */
package com.bytedance.sdk.openadsdk.mediation.tools;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
