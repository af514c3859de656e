package drama.player

import com.ss.ttvideoengine.newRefAfterResult
import kotlinx.coroutines.flow.FlowKt

class PlaybackFlowCollector(
    private val item: PreloadItem,
    private val viewModel: PreloadViewModel
) {
    suspend fun collectResult(): LoadKey? {
        val ref = newRefAfterResult(Unit)
        val producer = PreloadProducer(item, viewModel)
        FlowKt.POOP(producer).collect(ResultCollector(ref))
        return ref.element
    }
}
