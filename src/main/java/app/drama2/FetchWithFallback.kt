/*
 * Loads plays for a query and hands exactly one result to onResult. Only a failed or empty load
 * that did not come from the cache falls back to a remote search.
 */
package app.drama2

import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.Outcome as LoadResult
import kotlinx.coroutines.withTimeoutOrNull
import app.result.ResultUnwrapper

class FetchWithFallback(
    private val owner: DramaDataSource,
    private val query: String,
    private val fromCache: Boolean,
    private val onResult: (LoadResult) -> Unit
) {
    suspend operator fun invoke() {
        var result = owner.loadPlays(query, fromCache)

        // Empty means a failure, or a success whose data is an empty list. Null data counts as not
        // empty.
        val empty =
            result is Failure ||
                    (ResultUnwrapper.dataOrNull<Any?>(result) as List<*>?)?.isEmpty() == true

        if (!empty) {
            onResult(result)
            return
        }

        // A cache-only load reports its empty result and does not go remote.
        if (fromCache) {
            onResult(result)
            return
        }

        // The remote search gets 10 seconds, and a timeout becomes an ERROR_FOUR failure.
        result = withTimeoutOrNull(10_000) {
            RemoteSearchCoroutine(owner, query).invoke()
        } ?: Failure(ErrorCode.ERROR_FOUR)

        onResult(result)
    }
}
