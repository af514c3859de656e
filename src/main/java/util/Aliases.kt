package util

/** The hub (application context, dp...) under the name some screens import. */
typealias Strings = app.core.AppUtils

fun decodeString(bytes: ByteArray): String = app.text.Strings.decode(bytes)
