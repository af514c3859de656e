/*
 * Runs the page flow for at most 5000 ms; a timeout or a null result becomes an error outcome with
 * ERROR_FOUR.
 */
package app.drama.list

import app.data.Outcome as DramaResult
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.flow.CallbackDispatcher
import app.flow.PageFlowLambda
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun CallbackDispatcher.TimeoutFetchLambda(): DramaResult {
    return (withTimeoutOrNull(5000) {
        PageFlowLambda(this@TimeoutFetchLambda)
    } as DramaResult?) ?: ErrorResult(ErrorCode.ERROR_FOUR)
}
