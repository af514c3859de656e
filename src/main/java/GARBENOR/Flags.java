/*
 * Exposes one shared instance, created at class load, and a static enabled switch that starts out
 * false.
 */
package GARBENOR;

public final class Flags {
    public static final Flags INSTANCE;
    public static boolean enabled;

    static {
        Flags instance = new Flags();
        INSTANCE = instance;
    }
}
