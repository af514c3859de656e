/*
 * Loads one image through a callback flow and runs side effects on each emitted bitmap and on
 * completion; invoke suspends until the producer closes the channel.
 */
package app.widget

import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class FlowPipelineLambda(
    private val width: Int,
    private val height: Int,
    private val tableName: SizedBitmapLoader,
    private val str: String,
    private val source: String,
) {

    suspend operator fun invoke() {
        val flow = callbackFlow { ImageLoadProducer(tableName, source, width, height, str).produce(this) }

        // Bare collect() only drives the flow; all the work happens in the onEach and onCompletion
        // actions.
        flow
            .onEach(BitmapEachAction(str, null))
            .onCompletion(LoadCompletionAction(str, null, 0))
            .collect()
    }
}
