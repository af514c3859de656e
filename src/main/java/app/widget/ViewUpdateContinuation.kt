/*
 * Continuation for WidgetUpdater.updateViews carrying a pending value and RemoteViews across
 * suspension; resuming saves the result, flags label and re-enters updateViews with null arguments
 * and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import android.widget.RemoteViews
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ViewUpdateContinuation(val widget: WidgetUpdater, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var pendingValue: Any? = null
    var remoteViews: RemoteViews? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Integer.MIN_VALUE sets only bit 31, so a label of 2 becomes -2147483646 and the state
        // number can still be read from the low bits.
        this.label = this.label or Integer.MIN_VALUE
        return widget.updateViews(null as RemoteViews?, null as String?, this)
    }
}
