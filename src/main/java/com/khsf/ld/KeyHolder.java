package com.khsf.ld;

/** The key that app.text.Strings XORs the app's encoded literals with. */
public final class KeyHolder {
    private KeyHolder() {}

    public static String key() {
        return "advanndin";
    }
}
