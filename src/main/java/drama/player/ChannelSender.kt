/*
 * Reports one preload outcome on a producer channel and then shuts it down. It sends a LoadKey for
 * the item when hasItem is true and null otherwise, then unregisters its handle and closes the
 * channel.
 */
package drama.player

import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.channels.ProducerScope

internal class ChannelSender(private val hasItem: Boolean, private val item: PreloadItem, private val scope: ProducerScope<LoadKey?>, private val index: Int, private val fragment: VideoPlayerFragment, private val banner: PreloadViewModel, private val job: PreloadHandle) {

    suspend fun run() {
        if (hasItem) {
            EmptyRegistry.log(Strings.decode(byteArrayOf()))
            val s = item.drama.sourceId
            Strings.decode(byteArrayOf())
            val i = item.id
            // trySend never suspends and its result is ignored, so a key the channel cannot accept
            // is dropped.
            scope.trySend(LoadKey(item, null, null, index, null, fragment))
        } else {
            EmptyRegistry.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            val s = item.drama.sourceId
            Strings.decode(byteArrayOf())
            scope.trySend(null)
        }
        banner.observers.remove(job)
        // Closing with no cause is a normal close, and a value sent earlier still reaches the
        // receiver.
        scope.close(null)
    }
}
