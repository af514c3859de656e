package androidx.media3.common.util;

/**
 * The app's shared helpers that the shrinker outlined into this library package: data-class hash and text parts,
 * and failure messages built from a prefix and a throwable.
 */
public final class PPOPO_2 {
    private PPOPO_2() {}

    /** One step of a data class hash: (result + hash of value) * multiplier. */
    public static int PP(Object value, int result, int multiplier) {
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** The last field of a data class text: appends the value and the closing character. */
    public static String PO9(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String O9OP9(StringBuilder sb, String value, char end) {
        return PO9(sb, value, end);
    }

    /** A failure text: the prefix followed by the throwable's message. */
    public static String O9OOO(Throwable e, StringBuilder prefix) {
        return POPP(prefix, e);
    }

    public static String POPP(StringBuilder prefix, Throwable e) {
        return prefix.append(e.getMessage()).toString();
    }

    public static String P9999(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** An adapter's load failure: hands the code and message to the load callback. */
    public static void P999P(int code, String message, com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback<?> callback) {
        callback.onFailure(new com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel(code, message));
    }
}
