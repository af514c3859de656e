/*
 * Pairs a name with a value; toString joins a prefix, the name and a separator, then passes them
 * with the value and ')' to PPOPO_2.O9OP9.
 */
package drama.player

import androidx.media3.common.util.PPOPO_2
import app.text.Strings

data class NamedValue(val name: String, val value: String) {
    override fun toString(): String {
        return PPOPO_2.O9OP9(
            StringBuilder()
                .append(Strings.decode(kotlin.byteArrayOf()))
                .append(name)
                .append(Strings.decode(kotlin.byteArrayOf())),
            value,
            ')'
        )
    }
}
