package codec;

/**
 * The key lookup: extras, parameters, preference and event keys come to it as decoded literals and are used as
 * they are.
 */
public final class PropertyKeys {
    private PropertyKeys() {}

    public static String resolve(String key) {
        return key;
    }
}
