package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.ErrorOutcome as LoadFailure
import app.data.Outcome as LoadResult
import app.data.ErrorCode as LoadStatus
import kotlinx.coroutines.withTimeout

suspend fun AdCacheLoader.loadResult(): LoadResult {
    val result: LoadResult? = withTimeout(5000L) {
        fetchResult()
    }
    return result ?: LoadFailure(LoadStatus.ERROR_FOUR)
}
