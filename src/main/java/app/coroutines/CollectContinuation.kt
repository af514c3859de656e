// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the step, iterator and current item of one suspended collectItems call, so its loop over
 * items can continue after a suspension.
 */
class CollectContinuation(
    val owner: GatingPolicy,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)
    var state: Int = 0
    var value: Any? = null
    var iterator: Iterator<Any?>? = null
    var item: LayoutType? = null
    var items: Collection<Any?>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        // Re-enters collectItems with null for both arguments, so after resuming it has to take
        // its inputs from the fields here.
        return owner.collectItems(null, null, this)
    }
}
