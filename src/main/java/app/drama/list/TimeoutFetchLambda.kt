/*
 * Runs FetchAllLambda with a five-second limit and turns a timeout into an ERROR_FOUR failure.
 */
package app.drama.list

import app.data.ErrorCode
import app.data.ErrorOutcome as LoadFailure
import app.flow.FetchAllLambda
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutFetchLambda(private val repository: RankLoader) {
    suspend operator fun invoke() =
        withTimeoutOrNull(5000L) {
            // A null result from the fetch also yields the failure.
            FetchAllLambda(
                repository
            ).invoke(this)
        } ?: LoadFailure(ErrorCode.ERROR_FOUR)
}
