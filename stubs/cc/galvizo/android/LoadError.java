// Stands in for the GalviZo ad SDK's material load error (not in the repo): a code and a message.
package cc.galvizo.android;

public class LoadError {
    public static final LoadError DISPATCH_ERROR = new LoadError(-3, "dispatch error", null);
    public static final LoadError EMPTY_STREAM = new LoadError(-4, "empty stream", null);
    public static final LoadError OUT_OF_MEMORY = new LoadError(-5, "out of memory", null);
    public static final LoadError UNKNOWN = new LoadError(-6, "unknown", null);
    public static final LoadError EMPTY_RESULT = new LoadError(1, "empty result", null);

    public final int code;
    public final String message;
    public final String key;

    public LoadError(int code, String message, String key) {
        this.code = code;
        this.message = message;
        this.key = key;
    }

    public static LoadError of(int code) {
        return new LoadError(code, "http error", null);
    }

    public static LoadError of(int code, String message, String key) {
        return new LoadError(code, message, key);
    }
}
