/*
 * Caps the remote fetch at five seconds and turns an expiry into a timeout error.
 */
package app.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import app.data.ErrorType
import app.data.LoadError
import app.data.Outcome as LoadResult
import pipeline.RemoteFetchBlock

class FetchWithTimeoutBlock(private val loader: FeedLoader) {

    suspend operator fun invoke(scope: CoroutineScope): LoadResult {
        val timeoutResult = withTimeoutOrNull(5000L) { RemoteFetchBlock(loader).invoke(this) }
        // A null returned by the fetch itself also maps to TIMEOUT, since both arrive here as
        // null.
        return timeoutResult ?: LoadError(ErrorType.TIMEOUT)
    }
}
