package i0

import app.text.Strings

/** A string decoder under its shrunk name: app.text.Strings. */
object PPOPO_2 {
    fun PP(bytes: ByteArray): String = Strings.decode(bytes)
}
