package androidx.activity;

/** The app's text and hash helpers that the shrinker outlined into this library package. */
public final class POP9 {
    private POP9() {}

    /** Joins two texts: a prefix and what follows it (a key, a path, a message). */
    public static String O9PPO(String first, String second) {
        return first + second;
    }

    public static String OOPPO(String first, String second) {
        return O9PPO(first, second);
    }

    /** Appends a value and a suffix to the builder and returns its text. */
    public static String POPP(String value, StringBuilder sb, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String PO9(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String OOOO9(int value, String prefix) {
        return prefix + value;
    }

    /** One step of a data class hash: (result + hash of field) * multiplier. */
    public static int PPOPP(int result, int multiplier, Object field) {
        return androidx.media3.common.util.PPOPO_2.PP(field, result, multiplier);
    }
}
