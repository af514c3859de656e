/*
 * Keeps widget state in static fields shared across the process: a weak reference to a cache,
 * which still lets the cache be garbage collected, and a pending flag.
 */
package app.widget2;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class WidgetState {
    public static WeakReference cacheRef;
    public static boolean pending;

    static {
        new ConcurrentHashMap<>();
    }

    public static void reset() {
    }
}
