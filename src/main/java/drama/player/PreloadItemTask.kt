/*
 * Ends one preload attempt. It sends the item, index and setup when loaded, otherwise null, then
 * unregisters the observer and closes the channel.
 */
package drama.player

import app.holder.EmptyRegistry
import app.text.Strings
import drama.player.DramaPlayerFragment as PlayerSetupFragment
import drama.player.LoadKey as BindingFragment
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<Any?>.preloadItemTask(
    loaded: Boolean,
    index: Int,
    item: PreloadItem,
    viewModel: PreloadViewModel,
    setup: PlayerSetupFragment,
    observer: PreloadHandle
) {
    if (loaded) {
        EmptyRegistry.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        // trySend does not suspend, and a send that fails is dropped.
        trySend(BindingFragment(item, null, null, index, setup, null))
    } else {
        EmptyRegistry.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        trySend(null)
    }
    viewModel.observers.remove(observer)
    // Closing the channel completes the channelFlow, which ends the collector's wait.
    channel.close()
}
