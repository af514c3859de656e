package app.coroutine2

import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.Outcome as DataResult
import app.data.ValueOutcome
import kotlinx.coroutines.CoroutineScope

/** TimedPlayFetch's step: the dramas of these short-play ids through the state's navigator steps; none is a failure. */
internal class PlayFetchLambda(
    private val ids: ArrayList<Any?>,
    private val completion: Any?,
    private val state: CoroutineState,
) : suspend (CoroutineScope) -> DataResult {
    override suspend fun invoke(scope: CoroutineScope): DataResult {
        if (ids.isEmpty()) return ValueOutcome(emptyList<Any?>(), false)
        val items = state.loadNextPlays(ids.map { it.toString() })
        return if (items.isEmpty()) ErrorOutcome(ErrorCode.ERROR_THREE) else ValueOutcome(items, false)
    }
}
