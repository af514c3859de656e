/*
 * Static logging helpers: each of the five level methods (d, e, i, v, w) forwards its arguments
 * unchanged to the Logger2 method of the same level, in two overloads per level.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;

public class PAGMLog {

    /**
     * A call with a String message and a Throwable binds to this overload rather than the varargs
     * one, because Java tries fixed-arity matches first; the throwable is handed on as its own
     * argument.
     */
    public static void d(String tag, String message, Throwable tr) {
        Logger2.debug(tag, message, tr);
    }

    public static void d(String tag, Object... message) {
        Logger2.debug(tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        Logger2.error(tag, message, tr);

    }

    public static void e(String tag, Object... message) {
        Logger2.error(tag, message);

    }

    public static void i(String tag, String message, Throwable tr) {
        Logger2.info(tag, message, tr);
    }

    public static void i(String tag, Object... message) {
        Logger2.info(tag, message);
    }

    public static void v(String tag, String message, Throwable tr) {
        Logger2.verbose(tag, message, tr);
    }

    public static void v(String tag, Object... message) {
        Logger2.verbose(tag, message);
    }

    public static void w(String tag, String message, Throwable tr) {
        Logger2.warn(tag, message, tr);
    }

    public static void w(String tag, Object... message) {
        Logger2.warn(tag, message);
    }
}
