/*
 * Resumption copies the outcome into resultCell, flags label and calls BaseNavigator.loadItems
 * with the stored client, null and this object, returning its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.drama.BaseNavigator
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of BaseNavigator.loadItems and resumes it with the stored result.
internal class RepositoryContinuation(
    @JvmField val client: BaseNavigator,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    @JvmField var label: Int = 0
    @JvmField var resultCell: Any? = null
    @JvmField var items: List<*>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultCell = result.value
        // Setting the sign bit turns label 1 into -2147483647, keeping the step in the low bits.
        this.label = label or Int.MIN_VALUE
        return BaseNavigator.loadItems(client, null, this)
    }
}
