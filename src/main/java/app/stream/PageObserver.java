/*
 * Static holder for the standard Base64 alphabet as bytes, taken once at class load from the data
 * field of the encoded 64-character string.
 */
package app.stream;

import app.drama.TextEncoder;

public abstract class PageObserver {
    public static final byte[] STANDARD_ALPHABET;

    static {
        EmptyFilterFn emptyFilterFn = EmptyFilterFn.EMPTY;
        STANDARD_ALPHABET = TextEncoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        TextEncoder.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
