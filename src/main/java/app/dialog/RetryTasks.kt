package app.dialog

import app.control.ErrorPageView
import app.control.LoadingItemView
import app.core.hide
import app.core.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** RetryClickListener's taps on ManseeActivity's error page (kinds 0 and 1): they only hold the two views, so a retry
 *  shows the loading view in the error page's place for a moment (the length is a guess) and then the page again. */
open class OverlayTask(private val error: ErrorPageView, private val loading: LoadingItemView, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        error.hide()
        loading.show()
        delay(1000)
        loading.hide()
        error.show()
    }
}

class LabelTask(error: ErrorPageView, loading: LoadingItemView, c: Continuation<*>?) : OverlayTask(error, loading, c)
