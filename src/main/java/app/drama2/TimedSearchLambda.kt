/*
 * Loads plays for the query without the cache and gives up after 5 seconds, in which case it
 * returns an ERROR_FOUR failure.
 */
package app.drama2

import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.Outcome as LoadResult
import kotlinx.coroutines.withTimeoutOrNull

class TimedSearchLambda(
    private val owner: DramaDataSource,
    private val query: String
) {
    suspend operator fun invoke(): LoadResult {
        return withTimeoutOrNull(5000) {
            owner.loadPlays(query, false)
        } ?: Failure(ErrorCode.ERROR_FOUR)
    }
}
