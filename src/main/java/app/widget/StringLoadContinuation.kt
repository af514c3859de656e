/*
 * Frame for WidgetRenderer2.loadContent holding three strings, two pending values and a label
 * while it suspends; on resume it stores the result, sets label's top bit and re-enters
 * loadContent with a null argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StringLoadContinuation(val widget: WidgetRenderer2, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var renderer: WidgetRenderer2? = null
    var firstText: String? = null
    var secondText: String? = null
    var thirdText: String? = null
    var firstValue: Any? = null
    var secondValue: Any? = null
    var label = 0


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // With the top bit set, the lower bits still carry the state number to resume at.
        this.label = this.label or Integer.MIN_VALUE
        return widget.loadContent(null, this as Continuation<String?>)
    }
}
