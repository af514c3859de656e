/*
 * Static logger gated by two pieces of state. isEnabled() turns true only after enable(), and the
 * variadic overloads also compare level against a per-method threshold: verbose 2, debug 3, info
 * 4, warn 5, error 6. The one-argument overloads forward to a two-string form under the tag
 * "Logger". joinArgs flattens variadic arguments into one space-separated string.
 */
package com.bytedance.sdk.openadsdk.mediation.gb.util;

public class Logger2 {

    /**
     * Starts at 4 and is changed by enable() to 3, or by setLevel() to any int; no range check
     * applies.
     */
    private static int level = 4;

    static boolean enabled = true;
    /**
     * Assigned only in enable(), and isEnabled() returns it, so until enable() runs every method
     * returns without doing anything.
     */
    private static boolean initialized = false;


    public static void info(String str) {
        if (!isEnabled()) {
            return;
        }
        // Routes through warn, not info, with the fixed tag "Logger"; overload resolution picks
        // warn(String, String) over the variadic form.
        warn("Logger", str);
    }

    public static void info(String str, String str2) {
        if (!isEnabled()) {
        }
    }

    public static void info(String str, String str2, Throwable th) {
        if (!isEnabled()) {
        }
    }

    public static void info(String str, Object... objArr) {
        // Passes only when level is 4 or lower, so it passes at the starting level of 4 and at 3
        // after enable(); setLevel(5) would block it.
        if (isEnabled() && objArr != null && level <= 4) {
            if (objArr.length > 0) {
                joinArgs(objArr);
            }
        }
    }

    /**
     * Every element is followed by a space and a null element becomes " null ", so ("a", null, 1)
     * gives "a  null  1 ". A null or empty array gives "".
     */
    private static String joinArgs(Object... objArr) {
        if (objArr != null) {
            if (objArr.length != 0) {
                StringBuilder sb = new StringBuilder();
                for (Object obj : objArr) {
                    if (obj != null) {
                        sb.append(obj.toString());
                    } else {
                        sb.append(" null ");
                    }
                    sb.append(" ");
                }
                return sb.toString();
            }
        }
        return "";
    }

    /** The loaders' log line: its parts joined, at debug level. */
    public static void log(String tag, Object... args) {
        // args arrives as an Object[], so this resolves to debug(String, Object...) and is subject
        // to its level threshold of 3.
        debug(tag, args);
    }

    public static void enable() {
        initialized = true;
        // Level 3 lets debug, info, warn and error variadic calls through and blocks verbose,
        // whose threshold is 2.
        setLevel(3);
    }

    public static void setLevel(int i2) {
        level = i2;
    }

    public static void verbose(String str) {
        if (!isEnabled()) {
            return;
        }
        verbose("Logger", str);
    }

    public static void verbose(String str, String str2) {
        if (!isEnabled()) {
        }
    }

    public static void verbose(String str, String str2, Throwable th) {
        if (!isEnabled()) {
        }
    }

    public static void verbose(String str, Object... objArr) {
        if (isEnabled() && objArr != null && level <= 2) {
            if (objArr.length > 0) {
                joinArgs(objArr);
            }
        }
    }

    public static void warn(String str, String str2) {
        if (!isEnabled()) {
        }
    }

    public static void warn(String str, String str2, Throwable th) {
        if (!isEnabled()) {
        }
    }

    public static void warn(String str, Object... objArr) {
        if (isEnabled() && objArr != null && level <= 5) {
            if (objArr.length > 0) {
                joinArgs(objArr);
            }
        }
    }

    public static void error(String str, String str2, Throwable th) {
        if (!isEnabled()) {
        }
    }

    public static void error(String str, Object... objArr) {
        if (isEnabled() && objArr != null && level <= 6) {
            if (objArr.length > 0) {
                joinArgs(objArr);
            }
        }
    }

    public static void debug(String str) {
        if (!isEnabled()) {
            return;
        }
        debug("Logger", str);
    }

    public static void debug(String str, String str2) {
        if (!isEnabled()) {
        }
    }

    public static void debug(String str, String str2, Throwable th) {
        if (!isEnabled()) {
        }
    }

    public static void debug(String str, Object... objArr) {
        if (isEnabled() && objArr != null && level <= 3) {
            if (objArr.length > 0) {
                joinArgs(objArr);
            }
        }
    }

    public static boolean isEnabled() {
        return initialized;
    }
}
