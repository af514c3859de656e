/*
 * Receives the Boolean outcome of the batch-sending flow and updates counters shared with that
 * pipeline. On true the held records are cleared and the method returns early; on false, granted
 * grows by the number of records still held, so three held records add three.
 */
package app.analytics2

import kotlinx.coroutines.flow.FlowCollector
import model.TrackedEvent as EventRecord
import app.text.Strings
import kotlin.jvm.internal.Ref

class ResultCollector(
    private val successSamples: MutableList<EventRecord>,
    private val retryBudget: Ref.IntRef,
    private val lastFailure: Ref.ObjectRef<String>,
    private val granted: Ref.IntRef
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            successSamples.clear()
            retryBudget.element += successSamples.size
            Strings.decode(byteArrayOf())
            lastFailure.element.toString()
            return
        }

        granted.element += successSamples.size
        Strings.decode(byteArrayOf())
        lastFailure.element.toString()
    }

}
