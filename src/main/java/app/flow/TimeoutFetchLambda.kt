/*
 * Runs the full fetch for a page source under a five-second timeout and returns its outcome.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import app.data.ErrorCode as ErrorInfo
import app.data.ErrorOutcome as LoadFailure
import app.data.Outcome as LoadResult

class TimeoutFetchLambda(private val source: PageSource) {

    suspend fun run(): LoadResult {
        @Suppress("UNCHECKED_CAST")
        val success = withTimeoutOrNull(
            5000L,
            FetchAllLambda(source, null) as suspend CoroutineScope.() -> LoadResult?
        )

        // Timeout and a null fetch result both become ERROR_FOUR.
        return success ?: LoadFailure(ErrorInfo.ERROR_FOUR)
    }
}
