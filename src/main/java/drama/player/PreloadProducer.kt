package drama.player

import app.holder.ModuleRegistry
import app.text.Strings
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Producer body for one preload item: registers a [PreloadHandle] with [viewModel], creates the
 * item's [PlayerFragment], hands it a [PreloadCallback] bound to this scope, and then suspends
 * until the channel is closed.
 */
internal suspend fun ProducerScope<PreloadHandle>.preloadProducer(
    item: PreloadItem,
    viewModel: PreloadViewModel,
) {
    val handle = PreloadHandle(item)
    viewModel.observers.add(handle)

    val drama = item.drama
    val total = drama.getEpisodeCount()
    ModuleRegistry.logger.log(Strings.decode(byteArrayOf()))

    val dramaId = drama.sourceId
    Strings.decode(byteArrayOf())
    Strings.decode(byteArrayOf())
    val fragment = com.facebook.appevents.O9OOO.OOPPO(item.id, total, drama)
    fragment.preloadCallback = PreloadCallback(viewModel, item, this, total, fragment, handle, 0)

    awaitClose()
}
