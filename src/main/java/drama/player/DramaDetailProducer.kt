/*
 * Requests the detail of one drama from the SDK and keeps the producer open while the request's
 * callback task works.
 */
package drama.player

import app.feed.SchedulingTask
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class DramaDetailProducer(
    private val dramaInfo: DramaInfo,
    private val source: EmptyFlowCollector,
    private val viewModel: PreloadViewModel,
) {
    suspend fun produce(scope: ProducerScope<*>) {
        val id = dramaInfo.vid
        // The drama's vid is the request id, and the same id goes into SchedulingTask along with
        // the view model, source and producer scope.
        JOWOSdk.requestDramaDetail(id, source.sdkSettings.detailParam(), SchedulingTask(viewModel, id, source, scope))
        // Suspends until the channel is closed or the coroutine is cancelled.
        scope.awaitClose()
    }
}
