// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the saved state of a suspended GatingPolicy.gateItems call: a list, a collection, an
 * iterator and the current item, so its loop can continue after a pause.
 */
class GateContinuation(
    val owner: GatingPolicy,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var source: GatingPolicy? = null
    var value: Any? = null
    var holder: WidgetBuilder? = null
    var iterator: Iterator<Any?>? = null
    var list: List<Any?>? = null
    var item: LayoutType? = null
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0
    var items: Collection<Any?>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        // Calls gateItems through the companion, with owner first and nulls in place of its two
        // inputs.
        return GatingPolicy.gateItems(owner, null, null, this)
    }
}
