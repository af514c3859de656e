/*
 * Resume state for PageLoader.loadMore: invokeSuspend records the outcome in result, sets label's
 * top bit and calls loadMore(false, this) again, passing this object back as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.list2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation resume wrapper
internal class SearchResumeContinuation(
    private val loader: PageLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var isSuspended = false
    var savedSession: Any? = null
    var savedQuery: Any? = null
    var savedState: Any? = null

    override fun invokeSuspend(r: Result<Any?>): Any? {
        result = r
        label = label or Int.MIN_VALUE
        return loader.loadMore(false, this)
    }
}
