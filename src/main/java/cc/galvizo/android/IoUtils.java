/*
 * Closes a resource, doing nothing for null and swallowing any exception close throws.
 */
package cc.galvizo.android;

import java.io.Closeable;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
