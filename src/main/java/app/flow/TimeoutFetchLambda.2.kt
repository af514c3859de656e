/*
 * Runs a FirstPageRequest for the source under a 5000 ms limit and turns a timeout or a null
 * outcome into a FAILED error.
 */
package app.flow

import app.data.ErrorOutcome as FeedError
import app.data.ErrorCode as FeedErrorCode
import app.data.FeedResult
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutFetchLambda(private val source: FeedSource) {
    suspend fun invoke(): FeedResult {
        val p = source
        val completed = withTimeoutOrNull(5000L, FirstPageRequest(p))
        return completed ?: FeedError(FeedErrorCode.FAILED)
    }
}
