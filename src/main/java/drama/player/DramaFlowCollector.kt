package drama.player

import com.ss.ttvideoengine.newRefAfterResult

import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.internal.ChannelFlow

class DramaFlowCollector(
    private val source: EmptyFlowCollector,
    private val viewModel: PreloadViewModel,
) {
    suspend fun collectFlow(input: Any?): Any? {
        val f = newRefAfterResult(input)
        val coverCache = CoverCache(source, viewModel)
        val flow = FlowKt.POOP(coverCache)
        val collector = ElementRefCollector(f)
        (flow as ChannelFlow<Any?>).collect(collector)
        return f.element
    }
}
