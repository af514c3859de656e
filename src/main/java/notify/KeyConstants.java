/*
 * Provides five string keys, each decoded once from a single-byte array through Strings.decode
 * when the class initializes, so every later read returns the same instance.
 */
package notify;

import app.text.Strings;

public abstract class KeyConstants {
    public static final String keyFirst;
    public static final String keySecond;
    public static final String keyThird;
    public static final String keyFourth;
    public static final String keyFifth;

    static {
        keyFirst = Strings.decode(new byte[]{70});
        keySecond = Strings.decode(new byte[]{69});
        keyThird = Strings.decode(new byte[]{68});
        keyFourth = Strings.decode(new byte[]{67});
        keyFifth = Strings.decode(new byte[]{66});
    }
}
