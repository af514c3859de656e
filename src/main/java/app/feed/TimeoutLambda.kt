package app.feed

import app.data.Outcome as DataResult
import app.data.ErrorOutcome as ErrorResult
import app.data.ErrorCode as ResultCode
import kotlinx.coroutines.withTimeoutOrNull

/*
 * Loads a page from the owner with a 5000 ms timeout; on timeout it
 * produces ErrorResult(ResultCode.ERROR_FOUR).
 */
class TimeoutLambda(private val owner: PageLoader) {

    suspend fun timeoutLambda(): DataResult {
        return withTimeoutOrNull(5000L) { owner.loadPage() }
            ?: ErrorResult(ResultCode.ERROR_FOUR)
    }
}
