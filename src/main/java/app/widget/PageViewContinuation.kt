/*
 * Holds the suspended state of ImageWidgetProvider.loadImageAndBind; when resumed it records the
 * result, marks label with its sign bit and re-enters that method with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.widget

import android.widget.RemoteViews
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PageViewContinuation(val widget: ImageWidgetProvider, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var pendingValue: Any? = null
    var remoteViews: RemoteViews? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit lets loadImageAndBind tell a resume of this frame from a fresh call.
        label = label or Integer.MIN_VALUE
        return widget.loadImageAndBind(null, null, this)
    }
}
