/*
 * The suspension frame for IxdaTraCollector.emit, with its state typed as MetaRecord. A resume
 * records the result, sets the high bit of label and re-enters emit with this frame. Emit can then
 * continue the step saved in label using the collector, index and temporary fields spilled here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.data.MetaRecord
import app.flow.IxdaTraCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectContinuation(
    val owner: IxdaTraCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var state: MetaRecord? = null
    var collector: FlowCollector<Any?>? = null
    var savedFirst: Any? = null
    var savedThird: Any? = null
    var tmpA: Any? = null
    var tmpB: Any? = null
    var tmpC: Any? = null
    var index = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.label = this.label or Int.MIN_VALUE
        return this.owner.emit(null, this)
    }
}
