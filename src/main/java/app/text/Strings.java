package app.text;

import com.khsf.ld.KeyHolder;

import java.nio.charset.StandardCharsets;

public abstract class Strings {
    public static final byte[] key = KeyHolder.key().getBytes(StandardCharsets.UTF_8);

    /** XORs the given bytes in place with the repeating key and decodes them as UTF-8. */
    public static String decode(byte[] s) {
        byte[] e = s;
        for (int i = 0, j = 0, len = e.length, keyLen = key.length; i < len; i++, j++) {
            if(j>=keyLen) j=0;
            e[i] ^= key[j];
        }
        return new String(e, StandardCharsets.UTF_8);
    }
}
