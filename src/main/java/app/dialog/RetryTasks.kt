package app.dialog

import android.view.View
import app.control.ErrorPageView
import app.control.LoadingItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** RetryClickListener's taps on ManseeActivity's error page (kinds 0 and 1): they only hold the two views, so a retry
 *  shows the loading view in the error page's place for a moment (the length is a guess) and then the page again. */
class OverlayTask(private val error: ErrorPageView, private val loading: LoadingItemView, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showRetry(error, loading)
}

class LabelTask(private val error: ErrorPageView, private val loading: LoadingItemView, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showRetry(error, loading)
}

private suspend fun showRetry(error: View, loading: View) {
    error.visibility = View.GONE
    loading.visibility = View.VISIBLE
    delay(1000)
    loading.visibility = View.GONE
    error.visibility = View.VISIBLE
}
