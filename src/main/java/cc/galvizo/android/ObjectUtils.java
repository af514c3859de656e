/*
 * Throws ClassCastException for any non-null object; null passes silently.
 */
package cc.galvizo.android;

public abstract class ObjectUtils {
    public static void requireNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }
}
