/*
 * Hides the error view and the overlay, waits one second without blocking the thread, then shows
 * only the error view again.
 */
package app.dialog

import android.view.View
import app.control.ErrorPageView
import app.control.LoadingItemView
import kotlinx.coroutines.delay

suspend fun flashOverlay(view: ErrorPageView, overlay: LoadingItemView) {
    view.visibility = View.GONE
    overlay.visibility = View.GONE
    // If the coroutine is cancelled during this delay, the error view stays hidden.
    delay(1000)
    view.visibility = View.VISIBLE
}
