/*
 * Resumes IxdaTraCollector.emit after a suspension: invokeSuspend stores the resumed value, sets
 * the sign bit of label while keeping its lower bits, and calls emit again with this continuation.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * IxdaTraCollector.emit 的续体
 */
class EmitContinuation2(private val collector: IxdaTraCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var `L$2`: Any? = null

    @JvmField
    var `L$3`: Any? = null

    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result throws here, so label stays unchanged and emit is not re-entered.
        this.result = result.getOrThrow()
        this.label = this.label or Int.MIN_VALUE
        return collector.emit(null, this@EmitContinuation2)
    }
}
