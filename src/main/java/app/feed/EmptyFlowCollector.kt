/*
 * Waits up to five seconds for fetchResult and returns its outcome, or a LoadFailure carrying
 * ERROR_FOUR if the wait runs out.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.ErrorOutcome as LoadFailure
import app.data.Outcome as LoadResult
import app.data.ErrorCode as LoadStatus
import kotlinx.coroutines.withTimeoutOrNull

suspend fun AdCacheLoader.loadResult(): LoadResult {
    val result: LoadResult? = withTimeoutOrNull(5000L) {
        fetchResult()
    }
    return result ?: LoadFailure(LoadStatus.ERROR_FOUR)
}
