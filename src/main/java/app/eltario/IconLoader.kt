/*
 * Loads one notification bitmap under a three-second limit and stores it in NotificationUpdater's
 * expanded or collapsed slot. IconLoadTask runs that load as a suspend block started on the
 * continuation it is given.
 */
package app.eltario

import app.widget.BitmapFlowLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal suspend fun loadIcon(id: String, url: String?, width: Int, height: Int, expanded: Boolean) {
    // On timeout withTimeoutOrNull yields null, and that null overwrites the slot. A null url is
    // passed on as an empty string.
    val bitmap = withTimeoutOrNull(
        3000L
    ) {
        BitmapFlowLoader(
            id,
            url ?: "",
            width,
            height
        ).load()
    }

    if (expanded) {
        NotificationUpdater.expandedIcon = bitmap
    } else {
        NotificationUpdater.collapsedIcon = bitmap
    }
}

/** The launch block of NotificationUpdater.bindViews: loads one notification icon. */
class IconLoadTask(
    private val id: String, private val url: String?, private val width: Int, private val height: Int,
    private val expanded: Boolean, completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { loadIcon(id, url, width, height, expanded) }.startCoroutineUninterceptedOrReturn(continuation)
}
