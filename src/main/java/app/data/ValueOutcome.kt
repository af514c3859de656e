/*
 * Outcome holding a value and a flag. Equality compares both.
 */
package app.data

import app.text.Strings

data class ValueOutcome(val value: Any?, val flag: Boolean) : Outcome() {
    override fun toString(): String =
        "${Strings.decode(byteArrayOf())}$value${Strings.decode(byteArrayOf())}$flag)"
}
