/*
 * Collects a channel flow built from the preload item and view model, with ResultCollector writing
 * each emitted key into ref; returns the last key once the flow completes.
 */
package drama.player

import com.ss.ttvideoengine.newRefAfterResult
import kotlinx.coroutines.flow.channelFlow

class PlaybackFlowCollector(
    private val item: PreloadItem,
    private val viewModel: PreloadViewModel
) {
    suspend fun collectResult(): LoadKey? {
        val ref = newRefAfterResult(Unit)
        val producer = PreloadProducer(item, viewModel)
        channelFlow(producer).collect(ResultCollector(ref))
        return ref.element
    }
}
