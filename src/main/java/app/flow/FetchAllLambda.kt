/*
 * Collects the pending-pages callback flow for a source and returns the last result it emits. It
 * runs only while FeatureGate is enabled and the pending state still has more pages. Emissions
 * pass through FeedStepAction on the IO dispatcher, and failures go to FeedErrorHandler. On
 * completion, pending.hasMore is set from the final result.
 */
package app.flow

import app.data.DramaItem
import app.data.ErrorOutcome as FeedError
import app.data.ErrorCode as FeedErrorCode
import app.data.ValueOutcome as FeedPage
import app.data.FeedResult
import app.feature.FeatureGate
import app.result.hasMorePages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class FetchAllLambda(private val source: FeedSource) {
    suspend fun invoke(): FeedResult {
        if (!FeatureGate.isEnabled()) return FeedError(FeedErrorCode.DISABLED)
        val p = source
        if (!p.pending.hasMore) return FeedPage(ArrayList<DramaItem>(), false)
        var result: FeedResult = FeedError(FeedErrorCode.FAILED)
        // The last emitted result wins; without any emission the failure above is returned.
        callbackFlow(PendingPagesProducer(p))
            .onEach(FeedStepAction(2))
            .flowOn(Dispatchers.IO)
            .catch(FeedErrorHandler(0, p))
            .onCompletion { p.pending.hasMore = hasMorePages(result) }
            .collect { result = it }
        // onCompletion has already run after the last value reached collect, so pending.hasMore
        // matches the result returned here.
        return result
    }
}
