package app.feed

import data.DataResult
import data.ErrorResult
import data.ResultCode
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
