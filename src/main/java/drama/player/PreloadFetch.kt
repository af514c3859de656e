/*
 * Loads base drama info from the item's provider and runs DramaDetailProducer through a
 * channelFlow. Returns the last dramaInfo emitted, or null if loading fails or nothing is emitted.
 */
package drama.player

import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.flow.channelFlow

suspend fun PreloadViewModel.fetchDramaInfo(item: PreloadItem): DramaInfo? {
    var result: DramaInfo? = null
    val provider = item.provider
    val base = provider.loadDramaInfo() ?: return null
    val preRendered = channelFlow(DramaDetailProducer(base, item, this))
    // Each emission overwrites the previous one, so only the last value is kept.
    preRendered.collect { preRenderResult ->
        result = preRenderResult.dramaInfo
    }
    return result
}
