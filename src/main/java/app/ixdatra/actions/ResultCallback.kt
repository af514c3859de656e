/*
 * Callback that forwards the received string to its task when mode is 0; any other mode sends a
 * fixed resolved key instead.
 */
package app.ixdatra.actions

import codec.PropertyKeys
import w1.CallbackTask
import app.text.Strings

class ResultCallback(
    val token: CallbackTask,
    val mode: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (mode) {
            0 -> token.executeWith(value)
            else -> token.executeWith(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
        }
    }
}
