package drama.player

import com.ss.ttvideoengine.POP9
import kotlinx.coroutines.flow.FlowKt

class PlaybackFlowCollector(
    private val item: PreloadItem,
    private val viewModel: PreloadViewModel
) {
    suspend fun collectResult(): LoadKey? {
        val ref = POP9.POPO(Unit)
        val producer = PreloadProducer(item, viewModel)
        FlowKt.POOP(producer).collect(ResultCollector(ref))
        return ref.element
    }
}
