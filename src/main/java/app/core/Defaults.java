/*
 * Holds the constant ZERO and, when the class is first loaded, runs a fixed series of
 * Strings.decode calls.
 */
package app.core;

import app.text.Strings;

public final class Defaults {

    /**
     * A compile-time constant, so callers may get it inlined without loading this class.
     */
    public static final int ZERO = 0;

    static {
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
        Strings.decode(new byte[]{});
    }
}
