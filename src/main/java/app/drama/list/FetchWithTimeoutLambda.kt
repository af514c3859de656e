/*
 * Runs fetchOwner within 5000 ms, giving an ErrorOutcome with ERROR_FOUR on timeout or a null
 * result.
 */
package app.drama.list

import app.data.ErrorOutcome as FetchError
import app.data.Outcome as FetchResult
import app.data.ErrorCode
import kotlinx.coroutines.withTimeoutOrNull

// This method uses a timeout
suspend fun RankLoader.fetchWithTimeout(): FetchResult {
    return withTimeoutOrNull(5000) {
        fetchOwner(this)
    } ?: FetchError(ErrorCode.ERROR_FOUR)
}
