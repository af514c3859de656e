package drama.player

import androidx.media3.common.util.PPOPO_2
import app.text.Strings

data class NamedValue(val name: String, val value: String) {
    override fun toString(): String {
        return PPOPO_2.O9OP9(
            StringBuilder()
                .append(Strings.Decoder.decode(kotlin.byteArrayOf()))
                .append(name)
                .append(Strings.Decoder.decode(kotlin.byteArrayOf())),
            value,
            ')'
        )
    }
}
