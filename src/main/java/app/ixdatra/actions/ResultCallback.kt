package app.ixdatra.actions

import codec.PropertyKeys
import w1.CallbackTask
import text.Strings

class ResultCallback(
    val token: CallbackTask,
    val mode: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (mode) {
            0 -> token.deliver(value)
            else -> token.deliver(PropertyKeys.key(Strings.Decoder.decode(byteArrayOf())))
        }
    }
}
