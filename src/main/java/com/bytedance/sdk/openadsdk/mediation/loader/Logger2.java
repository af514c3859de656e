/*
 * Static logging helper gated by an enabled flag and a numeric level, with an optional tag prefix.
 * A level method passes only when enabled is set, its message is non-null and logLevel is at or
 * below its threshold: 3 for debug, 4 for info, 5 for warn, 6 for error. enable sets the flag and
 * lowers the level to 3, so afterwards every level method passes its level test.
 */
package com.bytedance.sdk.openadsdk.mediation.loader;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.LogPrinter;

// The log methods only format their tag and message; nothing is printed.
public class Logger2 {
    private static String tagPrefix = "";
    private static boolean enabled = false;
    /**
     * The starting value 4 fails debug's threshold of 3 until enable or setLogLevel lowers it.
     */
    private static int logLevel = 4;
    private static LogPrinter logger;

    public static void warn(String tag, String str) {
        if (logger != null) {
            tag = withPrefix(tag);
        }
        if (enabled && str != null && logLevel <= 5) {
            tag = withPrefix(tag);
        }
    }


    /**
     * With an empty prefix the tag comes back unchanged; otherwise prefix "P" and tag "T" give
     * "[P]-[T] ", where the trailing space comes from joinMessages.
     */
    public static String withPrefix(String tag) {
        if (TextUtils.isEmpty(tagPrefix)) {
            return tag;
        }
        return joinMessages("[" + tagPrefix + "]-[" + tag + "]");
    }


    /**
     * Appends each object's toString followed by one space, writing " null " for a null element,
     * so ("a", null) gives "a  null  ". A null or empty array gives an empty string.
     */
    private static String joinMessages(Object... objects) {

        if (objects == null || objects.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : objects) {
            if (obj != null) {
                sb.append(obj.toString());
            } else {
                sb.append(" null ");
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    public static void enable() {
        enabled = true;
        setLogLevel(3);
    }

    public static void setLogLevel(int logLevel) {
        Logger2.logLevel = logLevel;
    }

    public static void debug(String tag, String str) {
        if (logger != null) {

            tag = withPrefix(tag);
        }
        if (enabled && str != null && logLevel <= 3) {

            tag = withPrefix(tag);
        }
    }


    public static boolean isEnabled() {
        return enabled;
    }

    public static void debugObjects(String tag, Object... objects) {
        if (logger != null) {
            tag = withPrefix(tag);
            joinMessages(objects);

        }
        if (enabled && objects != null && logLevel <= 3) {
            tag = withPrefix(tag);
            joinMessages(objects);
        }
    }

    public static void info(String tag, String str) {
        if (logger != null) {
            tag = withPrefix(tag);
        }
        if (enabled && str != null && logLevel <= 4) {
            tag = withPrefix(tag);
        }
    }

    public static void errorObjects(String tag, Object... objects) {
        if (logger != null) {
            tag = withPrefix(tag);
            joinMessages(objects);
        }
        if (enabled && objects != null && logLevel <= 6) {
            tag = withPrefix(tag);
            joinMessages(objects);
        }
    }

    public static void error(String tag, String str) {
        if (logger != null) {
            tag = withPrefix(tag);
        }
        if (enabled && str != null && logLevel <= 6) {
            tag = withPrefix(tag);

        }
    }

    public static void errorWithThrowable(String tag, String str, Throwable throwable) {
        if (logger != null) {
            tag = withPrefix(tag);
        }
        // Passes when either the message or the throwable is present, whereas error needs a
        // message.
        if (enabled && (str != null || throwable != null) && logLevel <= 6) {
            tag = withPrefix(tag);

        }
    }

    public static void debugWithThrowable(String tag, String str, Throwable throwable) {

        if (logger != null) {
            tag = withPrefix(tag);
            Log.getStackTraceString(throwable);
        }
        if (enabled && (str != null || throwable != null) && logLevel <= 3) {

            tag = withPrefix(tag);
        }
    }

    /**
     * Does nothing unless enabled. The combined tag then goes through errorWithThrowable, which
     * applies withPrefix to it.
     */
    public static void errorWithTag(String moduleTag, String tag, String str, Throwable throwable) {
        if (enabled) {
            tag = withTagPrefix(moduleTag, tag);
            errorWithThrowable(tag, str, throwable);
        }
    }

    /**
     * With an empty prefix only moduleTag is returned and tag is dropped. Otherwise tag and
     * moduleTag are joined by "]-[" in that order, followed by a trailing space.
     */
    public static String withTagPrefix(String moduleTag, String tag) {

        if (TextUtils.isEmpty(tagPrefix)) {
            return moduleTag;
        }

        return joinMessages(tag + "]-[" + moduleTag);
    }
}
