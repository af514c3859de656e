/*
 * Runs the feed request and the time-limited remote fetch concurrently in the caller's scope, then
 * hands both results to FeedLoader.deliverResults.
 */
package app.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchBatchBlock(private val loader: FeedLoader, private val forceRefresh: Boolean, private val callback: Function1<*, *>) {


    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val batchDeferred = scope.async { FeedRequestBlock(loader).invoke(this) }
        val timeoutDeferred = scope.async { FetchWithTimeoutBlock(loader).invoke(this) }

        // Both deferreds are started before either is awaited, so the waits overlap; a failure in
        // either is rethrown by its await.
        return FeedLoader.deliverResults(
            loader,
            forceRefresh,
            batchDeferred.await(),
            timeoutDeferred.await(),
            callback
        )
    }
}
