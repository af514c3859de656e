/*
 * Runs PlayLoader under a 5-second limit and returns ERROR_FOUR when it times out or yields null.
 */
package app.coroutine2

import app.data.Outcome as DataResult
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import kotlinx.coroutines.withTimeoutOrNull

suspend fun TimedFetch(ids: ArrayList<Any?>, state: CoroutineState): DataResult {
    val result: DataResult? = withTimeoutOrNull(5000L) { PlayLoader(ids, state).invoke(this) }
    return result ?: ErrorResult(ErrorCode.ERROR_FOUR)
}
