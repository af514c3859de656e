/*
 * Runs CacheFetchBlock on the loader for at most 5000 ms; a timeout yields ErrorTarget with
 * QUERY_FAILED instead of throwing.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import kotlinx.coroutines.withTimeoutOrNull
import app.cache.CacheFetchBlock
import app.data.DramaStatus
import app.data.DramaTarget
import app.data.ErrorTarget

class TimeoutFetchJob(private val cacheLoader: AdCacheLoader) {

    suspend fun run(): DramaTarget {
        return withTimeoutOrNull(5000L) {
            CacheFetchBlock(cacheLoader).run()
        } ?: ErrorTarget(DramaStatus.QUERY_FAILED)
    }
}
