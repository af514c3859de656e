/*
 * Resumes WidgetRenderer2.loadFallback: it stores the outcome, flags label with its sign bit so
 * loadFallback treats the call as a resume, and passes itself back in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(val widget: WidgetRenderer2, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return widget.loadFallback(this as Continuation<Any?>)
    }
}
