/*
 * Thin static wrappers over android.util.Log: overloads without a tag use GalviZo, and those
 * taking a tag pass it through.
 */
package cc.galvizo.android;

import android.util.Log;

// The SDK's Logcat logger; its members kept the several names the callers use.
public final class Logger {
    static final String TAG = "GalviZo";

    /**
     * Debug level with an empty message, so only the throwable's stack trace is shown.
     */
    public static void d(Throwable t) { Log.d(TAG, "", t); }

    public static void d(String msg, Throwable t) { Log.d(TAG, msg, t); }

    public static void debug(Throwable t) { Log.d(TAG, "", t); }

    public static void debug(String tag, String msg) { Log.d(tag, msg); }

    public static void info(String tag, String msg) { Log.i(tag, msg); }

    public static void warn(String tag, String msg) { Log.w(tag, msg); }

    public static void error(Throwable t) { Log.e(TAG, "", t); }

    public static void error(String tag, String msg) { Log.e(tag, msg); }

    public static void error(String msg, Throwable t) { Log.e(TAG, msg, t); }

    public static void logTagged(String tag, String msg) { Log.d(tag, msg); }

    public static void logError(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    /**
     * String.valueOf turns a null message into the text null.
     */
    public static void logMessage(String msg) { Log.d(TAG, String.valueOf(msg)); }

    /**
     * Logs at warning level, unlike logFailure and error(Throwable), which log at error level.
     */
    public static void logThrowable(Throwable t) { Log.w(TAG, "", t); }

    public static void logFailure(Throwable t) { Log.e(TAG, "", t); }
}
