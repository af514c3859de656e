/*
 * Continuation for WidgetUpdater.loadContent that keeps updater, value and label across
 * suspension; on resume it saves the result, flags label's high bit and calls loadContent with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SourceContinuation(val widget: WidgetUpdater, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var updater: WidgetUpdater? = null
    var result: Result<Any?> = Result.success(null)
    var value: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The flag lets loadContent recognise this object as its own resumed frame.
        this.label = this.label or Integer.MIN_VALUE
        return widget.loadContent(null, this as Continuation<Boolean?>)
    }
}
