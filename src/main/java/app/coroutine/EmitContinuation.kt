/*
 * Holds the suspension state for BoundedFlowCollector.emit. On each resume it stores the result,
 * sets the sign bit of label and calls emit again with itself. Emit can then tell a resumed call
 * from a fresh one and continue from the step and values saved in these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

class EmitContinuation(val owner: BoundedFlowCollector, completion: Continuation<Any?>?)
    : ContinuationImpl(completion) {
    var result: Any?=null
    var label= 0
    var index= 0
    var state:Any?=null
    var collector: FlowCollector<Any?>?=null
    var savedFirst: Any?=null
    var savedThird: Any?=null
    var tmpA: Any?=null
    var tmpB: Any?=null
    var tmpC: Any?=null
    var tmpD: Any?=null
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
