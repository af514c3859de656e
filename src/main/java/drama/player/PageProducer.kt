/*
 * Registers a preload observer and builds an object from the item's id, episode page count and
 * drama, then wires it back to this producer.
 */
package drama.player

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.holder.EmptyRegistry
import app.text.Strings

internal suspend fun ProducerScope<Any?>.PageProducer(item: PreloadItem, viewModel: PreloadViewModel) {
    val PreloadObserver = PreloadObserver(item)
    viewModel.observers.add(PreloadObserver)
    val count = item.drama.episodePageCount()
    EmptyRegistry.log(Strings.decode(byteArrayOf()))
    val page = com.bumptech.glide.POOP_2.O9OOP(item.id, count, item.drama).apply {
        ownerLazy = PageChannelProducer(viewModel, item, this@PageProducer, count, this, PreloadObserver, 1)
    }
    // Keeps the producer alive; without it the scope would finish and close the channel at once.
    awaitClose()
}
