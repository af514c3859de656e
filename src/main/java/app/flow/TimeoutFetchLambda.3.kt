package app.flow

import app.data.ErrorOutcome as ApiError
import app.data.Outcome as ApiResult
import app.data.ErrorCode
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs the page flow with a five-second timeout, falling back to an error result.
 */
internal class TimeoutFetchLambda(private val source: PageSource) {
    suspend operator fun invoke(): ApiResult {
        return withTimeoutOrNull(5000L) {
            PageFlowLambda(source)()
        } ?: ApiError(ErrorCode.ERROR_FOUR)
    }
}
