package app.coroutines

import codec.PropertyKeys as TextResolver
import app.text.Strings as KeyDecoder

class NotificationConfig(
    val baseId: Int,
    val prefix: Int,
    val channelTitle: String,
    val channelSummary: String,
) {
    val enabled = true

    val notifyId = baseId + 10000

    /** The id push messages and intents carry. */
    val code get() = baseId

    val channelId = TextResolver.resolve(KeyDecoder.decode(byteArrayOf())) + "_" + baseId

    val label = TextResolver.resolve(KeyDecoder.decode(byteArrayOf()))

    /** The name its analytics events carry. */
    val eventName get() = label

    // An empty tag falls back to the id.
    val tag = "".takeIf { it.isNotEmpty() } ?: baseId.toString()

    companion object {
        val registry = ArrayList<NotificationConfig>()

        init {
            ArrayList<Any?>()
        }
    }

    fun nextId(offset: Int): Int {
        return if (enabled) {
            val seconds = (System.currentTimeMillis() / 1000).toInt()
            (seconds + offset) % Int.MAX_VALUE
        } else {
            baseId + offset
        }
    }
}
