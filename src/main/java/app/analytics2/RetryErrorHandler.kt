package app.analytics2

import kotlinx.coroutines.flow.FlowCollector
import model.TrackedEvent as EventRecord
import app.text.Strings
import kotlin.jvm.internal.Ref

class RetryErrorHandler(
    private val lastFailure: Ref.ObjectRef<String>,
    private val granted: Ref.IntRef,
    private val successSamples: MutableList<EventRecord>
) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        val reason = cause.localizedMessage
        if (reason != null) {
            Strings.decode(byteArrayOf())
            lastFailure.element.toString()
            granted.element += successSamples.size
        }
        // Hand the collected records back to the queue in reverse order; a failure here is ignored.
        runCatching {
            EventQueue.queue.value.addAll(successSamples.reversed())
        }
    }
}
