/*
 * Holds resume state for SearchFlowCollector.emit. When resumed, invokeSuspend stores the outcome
 * in result, marks label with its top bit and calls emit again with null and this same object.
 * Only label and result are written here; the other fields keep their defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.list2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitContinuation(
    private val searchFlow: SearchFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var collectedCount = 0
    var savedFlow: Any? = null
    var savedText: String? = null
    var savedLabel: String? = null
    var savedState: Any? = null
    var savedResult: Any? = null
    var savedScope: Any? = null
    var savedItem: Any? = null
    var savedValue: Any? = null
    var pendingValue: Any? = null
    var collector: FlowCollector<Any?>? = null
    var result: Any? = null
    var savedIndex = 0

    override fun invokeSuspend(r: Result<Any?>): Any? {
        result = r
        label = label or Int.MIN_VALUE
        return searchFlow.emit(null, this)
    }
}
