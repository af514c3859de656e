/*
 * Sends debug, warning and error lines to Android's Log under one fixed tag; the two-argument
 * error also logs the throwable.
 */
package com.bytedance.sdk.ixdatra.internal;

import android.util.Log;

/** The short-play SDK's console log. */
public final class ConsoleLogger {
    private static final String TAG = "PSSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
