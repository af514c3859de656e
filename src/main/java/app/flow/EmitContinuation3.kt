/*
 * Resumption copies the outcome into resultCell, flags label and calls owner.emit with null and
 * this object, returning whatever emit returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of IxdaTraCollector.emit and resumes it with the stored result.
internal class EmitContinuation3(
    @JvmField val owner: IxdaTraCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var label: Int = 0
    @JvmField var resultCell: Any? = null

    @JvmField var pending: Any? = null
    @JvmField var items: Any? = null
    @JvmField var id: Any? = null
    @JvmField var category: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultCell = result.value
        // Setting the sign bit turns label 2 into -2147483646 while the low bits still hold 2.
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
