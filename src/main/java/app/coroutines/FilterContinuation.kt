// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the saved state of a suspended GatingPolicy.filterAllowed call: the item collection, its
 * iterator and the current LayoutType, so filtering can resume partway through the loop.
 */
class FilterContinuation(
    val owner: GatingPolicy,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var widget: WidgetBuilder? = null
    var value: Any? = null
    var result: Result<Any?> = Result.success(null)
    var state: Int = 0
    var iterator: Iterator<Any?>? = null
    var items: Collection<Any?>? = null
    var item: LayoutType? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        // filterAllowed is called through the companion, so owner is passed first, ahead of the
        // two null placeholders.
        return GatingPolicy.filterAllowed(owner, null, null, this)
    }
}
