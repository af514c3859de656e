/*
 * Runs the fetch task with a five-second limit and maps a timeout to a failure outcome.
 */
package app.coroutine2

import app.data.Outcome as DataResult
import app.data.ErrorOutcome
import app.data.ErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 带 5 秒超时执行加载任务，超时时返回失败结果。
 */
internal class TimedPlayFetch(
    private val items: ArrayList<Any?>,
    private val state: CoroutineState,
) : suspend (CoroutineScope) -> DataResult {
    override suspend operator fun invoke(scope: CoroutineScope): DataResult {
        // If the block takes longer than 5000 ms, withTimeoutOrNull cancels it and returns null.
        // The elvis operator then turns that null into ERROR_FOUR.
        return withTimeoutOrNull(5000L, PlayFetchLambda(items, null, state))
            ?: ErrorOutcome(ErrorCode.ERROR_FOUR)
    }
}
