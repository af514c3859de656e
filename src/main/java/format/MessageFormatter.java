package format;

/** Ends a toString: appends the last value and the closing character. */
public final class MessageFormatter {
    public static String appendAndBuild(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder builder, int value, char end) {
        return appendAndBuild(builder, value, end);
    }
}
