/*
 * Hides an error page and a loading view, waits one second without blocking the thread, then shows
 * only the error page again.
 */
package app.dialog

import android.view.View
import app.control.ErrorPageView
import app.control.LoadingItemView
import kotlinx.coroutines.delay

/** 先隐藏两个视图，一秒后重新显示主视图 */
internal class FadeOutLambda(
    private val primaryView: ErrorPageView,
    private val secondaryView: LoadingItemView
) {
    suspend operator fun invoke() {
        primaryView.visibility = View.GONE
        secondaryView.visibility = View.GONE
        // If the coroutine is cancelled during this wait, both views stay hidden.
        delay(1000L)
        primaryView.visibility = View.VISIBLE
    }
}
