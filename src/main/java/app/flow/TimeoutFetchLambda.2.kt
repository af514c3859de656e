package app.flow

import app.data.FeedError
import app.data.FeedErrorCode
import app.data.FeedResult
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutFetchLambda(private val source: FeedSource) {
    suspend fun invoke(): FeedResult {
        val p = source
        val completed = withTimeoutOrNull(5000L, FirstPageRequest(p))
        return completed ?: FeedError(FeedErrorCode.FAILED)
    }
}
