package format;

import java.util.HashMap;

/** Ends a toString: appends the last value and the closing character; joins tags; one-pair maps. */
public final class MessageFormatter {
    public static String appendAndBuild(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder builder, int value, char end) {
        return appendAndBuild(builder, value, end);
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
