/*
 * Waits up to ten seconds for a feed result and uses a NO_RESULT failure if none arrives. The
 * first time a non-empty result arrives, six shuffled items go to the consumer, the owner is
 * marked delivered, their source ids are recorded, and the rest are returned. Any other result
 * passes through unchanged.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.DramaItem
import app.data.FeedError
import app.data.ErrorOutcome as FeedFailure
import app.data.FeedResult
import app.data.ValueOutcome as FeedSuccess
import app.flow.FlowCollectLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import app.result.ResultUnwrapper

suspend fun shuffledFetchCoroutine(owner: AdCacheLoader, consumer: Function1<Iterable<DramaItem>, Unit>): Any? {
    var result: FeedResult? = withTimeoutOrNull(
        10000L,
        FlowCollectLambda(owner, null) as suspend CoroutineScope.() -> Any?
    ) as FeedResult?
    if (result == null) {
        result = FeedFailure(FeedError.NO_RESULT)
    }
    val unwrap = ResultUnwrapper.itemsOf(result) as List<DramaItem>?
    if (!owner.delivered && unwrap != null && unwrap.isNotEmpty()) {
        // Hand the first six shuffled items to the consumer and keep the rest
        val shuffled = unwrap.shuffled()
        // Ten items give the consumer six and return four; three items give all three and return
        // an empty list.
        val initialItems = shuffled.take(6)
        val cacheItems = shuffled.drop(6)
        consumer.invoke(initialItems)
        owner.delivered = true
        val itemSourceIds = ArrayList<Any?>(initialItems.size)
        for (item in initialItems) itemSourceIds.add(item.sourceId)
        owner.recordIds(itemSourceIds)
        return FeedSuccess(cacheItems.toMutableList(), ResultUnwrapper.isComplete(result))
    } else {
        return result
    }
}
