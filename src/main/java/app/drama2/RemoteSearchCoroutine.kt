package app.drama2

import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.Outcome as DataResult
import drama.searchDramas
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * FetchWithFallback's fallback when the JOWO search finds nothing: the query's page from the short-play SDK's search
 * (drama.searchDramas, which pages through the same DramaDataSource); no new drama is a failed load.
 */
class RemoteSearchCoroutine(private val owner: DramaDataSource, private val query: String) {
    suspend fun invoke(): DataResult =
        channelFlow<DataResult?> { searchDramas(owner, query) }.firstOrNull() ?: ErrorOutcome(ErrorCode.ERROR_THREE)
}
