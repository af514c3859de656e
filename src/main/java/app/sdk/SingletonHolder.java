/*
 * Lazily created singleton instance that has no state or methods.
 */
package app.sdk;

import app.text.Strings;

public final class SingletonHolder {

    public static final SingletonHolder INSTANCE;

    static {
        // Its result is thrown away; it runs before INSTANCE is assigned.
        Strings.decode(new byte[]{});
        INSTANCE = new SingletonHolder();
    }
}
