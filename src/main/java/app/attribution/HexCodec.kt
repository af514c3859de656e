/*
 * Converts hexadecimal text to bytes, two characters per byte, and holds two decoded labels. Input
 * must have even length and contain only hex digits.
 */
package app.attribution

import app.text.Strings
import com.google.gson.Gson
import java.util.Locale

object HexCodec {
    val LABEL = Strings.decode(byteArrayOf())
    var currentLabel: String

    init {
        Gson()
        currentLabel = Strings.decode(byteArrayOf())
    }

    fun hexToBytes(hex: String): ByteArray {
        val normalized = hex.lowercase(Locale.ROOT)
        val out = ByteArray(normalized.length / 2)
        var i = 0
        while (i < normalized.length) {
            // Example: "1F" gives (1 shl 4) + 15 = 31.
            val high = Character.digit(normalized[i], 16) shl 4
            val low = Character.digit(normalized[i + 1], 16)
            out[i / 2] = (high + low).toByte()
            i += 2
        }
        return out
    }
}
