package app.dialog

import app.control.ErrorPageView
import app.control.LoadingItemView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** RetryClickListener's taps on ManseeActivity's error page (kinds 0 and 1): the first commit's FadeOutLambda and
 *  flashOverlay hide both views and show the error page again a second later. */
class OverlayTask(private val error: ErrorPageView, private val loading: LoadingItemView, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FadeOutLambda(error, loading)()
}

class LabelTask(private val error: ErrorPageView, private val loading: LoadingItemView, c: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flashOverlay(error, loading)
}
