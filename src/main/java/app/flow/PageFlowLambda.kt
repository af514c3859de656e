/*
 * Collects the cached-pages flow through PagedFlow and MappedFeedFlow on the IO dispatcher and
 * returns the last emitted result. It runs only while FeatureGate is enabled and cached.hasMore
 * holds, and it routes errors to FeedErrorHandler.
 */
package app.flow

import app.data.DramaItem
import app.data.ErrorOutcome as FeedError
import app.data.ErrorCode as FeedErrorCode
import app.data.ValueOutcome as FeedPage
import app.data.FeedResult
import app.feature.FeatureGate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class PageFlowLambda(private val source: FeedSource) {
    suspend fun invoke(): FeedResult? {
        if (!FeatureGate.isEnabled()) return FeedError(FeedErrorCode.DISABLED)
        val p = source
        if (!p.cached.hasMore) return FeedPage(ArrayList<DramaItem>(), false)
        // Stays null if the flow emits nothing, which is why invoke returns a nullable result.
        var result: FeedResult? = null
        val pages = PagedFlow(flow(CachedPagesProducer(p)), 0)
        MappedFeedFlow(pages, p, 0)
            .flowOn(Dispatchers.IO)
            .catch(FeedErrorHandler(1, p))
            .collect { result = it }
        return result
    }
}
