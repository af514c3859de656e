// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import android.widget.RemoteViews
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the step and locals of one suspended buildViews call across a suspension; completion is
 * the continuation resumed when that call ends.
 */
class BuildViewsContinuation(
    val owner: WidgetBuilder,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)
    var state: Int = 0
    var view: RemoteViews? = null
    var head: RemoteViews? = null
    var holder: WidgetBuilder? = null
    var context: Any? = null
    var value: Any? = null
    var extra: Any? = null
    var layout: LayoutType? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the lower bits, so a saved step of 2 becomes Int.MIN_VALUE or
        // 2, which marks this call as a resumption.
        state = state or Int.MIN_VALUE
        return owner.buildViews(null, this)
    }
}
