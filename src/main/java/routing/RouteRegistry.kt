package routing

import app.text.Strings

/** Route targets the main screen handles. */
object RouteRegistry {
    @JvmStatic
    fun supported(): Set<String> = setOf(Strings.decode(byteArrayOf()))
}
