/*
 * Builds a channel flow from a CoverCache, collects it into a reference made from the input, and
 * returns that reference's element.
 */
package drama.player

import com.ss.ttvideoengine.newRefAfterResult

import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.internal.ChannelFlow

class DramaFlowCollector(
    private val source: EmptyFlowCollector,
    private val viewModel: PreloadViewModel,
) {
    suspend fun collectFlow(input: Any?): Any? {
        val f = newRefAfterResult(input)
        val coverCache = CoverCache(source, viewModel)
        val flow = channelFlow(coverCache)
        val collector = ElementRefCollector(f)
        (flow as ChannelFlow<Any?>).collect(collector)
        return f.element
    }
}
