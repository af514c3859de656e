/*
 * Suspended-call record for WidgetContentUpdater.loadContent; the result lands in the field named
 * invoke before label gets its high bit and loadContent is re-entered with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UpdateContinuation(val widget: WidgetContentUpdater, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var invoke: Result<Any?> = Result.success(null)
    var integer1: Int = 0
    var text: String? = null
    var firstValue: Any? = null
    var secondValue: Any? = null
    var invokeSuspend: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed result goes into invoke; the field named invokeSuspend is a separate slot.
        this.invoke = result
        label = label or Integer.MIN_VALUE
        return widget.loadContent(null, this as Continuation<Boolean?>)
    }

}
