/*
 * Encodes a known text by XORing its UTF-8 bytes with the KeyHolder key, then checks that
 * Strings.decode gives the text back.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import com.khsf.ld.KeyHolder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The decoder every caller reads its literals through: XOR with the repeating key. */
public class StringsTest {
    @Test
    public void decodesBytesXoredWithTheRepeatingKey() {
        String text = "SdkVideoCenter/getVideoDramaList";
        byte[] key = KeyHolder.key().getBytes(StandardCharsets.UTF_8);
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        // i % key.length repeats the key, so with a 10-byte key, byte 12 meets key byte 2.
        for (int i = 0; i < encoded.length; i++) encoded[i] ^= key[i % key.length];
        assertEquals(text, Strings.decode(encoded));
        assertEquals("", Strings.decode(new byte[0]));
    }
}
