/*
 * Picks a loader from the item's sourceType and runs it with a five-second limit. Any LoadKey it
 * yields is sent on the channel, and failures are only logged.
 */
package drama.player

import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

class PreloadSender(private val item: PreloadItem, private val banner: PreloadViewModel, private val channel: Channel<LoadKey?>) {

    suspend fun run() {
        try {
            val s = item.drama.sourceType
            val hashCode = s.hashCode()
            var loaded: LoadKey? = null
            // Each branch checks the hash first, then the full string; a type matching no branch
            // leaves loaded null.
            when {
                hashCode == -995541405 && s == Strings.decode(byteArrayOf()) -> {
                    // withTimeoutOrNull yields null past 5000 ms, so a loader taking 6 s sends
                    // nothing.
                    loaded = withTimeoutOrNull(5000L, SecondKindLoader(item, banner)) as LoadKey?
                }
                hashCode == -318452137 && s == Strings.decode(byteArrayOf()) -> {
                    loaded = withTimeoutOrNull(5000L, ThirdKindLoader(item, banner)) as LoadKey?
                }
                hashCode == 3268317 && s == Strings.decode(byteArrayOf()) -> {
                    loaded = withTimeoutOrNull(5000L, FirstKindLoader(item, banner)) as LoadKey?
                }
            }
            if (loaded != null) {
                channel.send(loaded)
            }
        } catch (e: Exception) {
            EmptyRegistry.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            val s = item.drama.sourceId
        }
    }
}
