package app.coroutine2

import app.core.AppUtils
import app.data.ErrorOutcome
import app.data.ValueOutcome

/**
 * The end of the language sync (TimedDispatch): saves the dramas fetched again, then calls [onComplete]; a failure
 * or a timeout (null) saves nothing and hands its reason on.
 */
class ResultCallback(private val onComplete: (Throwable?) -> Unit) {
    suspend fun invoke(result: Any?) {
        when (result) {
            is ValueOutcome -> {
                AppUtils.getConfig().insertBatch(result.value as List<*>?)
                onComplete(null)
            }
            is ErrorOutcome -> onComplete(IllegalStateException(result.error?.message))
            else -> onComplete(null)
        }
    }
}
