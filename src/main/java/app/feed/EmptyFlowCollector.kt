package app.feed

import app.data.ErrorOutcome as LoadFailure
import app.data.LoadResult
import app.data.LoadStatus
import kotlinx.coroutines.withTimeout

suspend fun AdCacheLoader.loadResult(): LoadResult {
    val result: LoadResult? = withTimeout(5000L) {
        fetchResult()
    }
    return result ?: LoadFailure(LoadStatus.ERROR_FOUR)
}
