/*
 * Saved suspension state for WidgetUpdater2.loadContent: resuming stores the result, sets the high
 * bit of label and calls loadContent again with a null flag and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PagerContinuation(val widget: WidgetUpdater2, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var label = 0
    var updater: WidgetUpdater2? = null
    var result: Result<Any?> = Result.success(null)
    var value: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Integer.MIN_VALUE flags a resume while the state number stays in the low bits.
        this.label = this.label or Integer.MIN_VALUE
        return widget.loadContent(null as Boolean?, this as Continuation<Boolean?>)
    }
}
