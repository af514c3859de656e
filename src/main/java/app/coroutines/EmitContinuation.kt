// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the saved state of a suspended ModeFlow.emit call; unlike the other continuations, its
 * completion may be any Continuation, not only a ContinuationImpl.
 */
class EmitContinuation(
    val owner: ModeFlow,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var collector: FlowCollector<Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks a resumption by setting the top bit, while the step number stays in the lower
        // bits.
        state = state or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
