/*
 * Requests the feed for the given category ids and passes the callback's result into a coroutine
 * producer scope.
 */
package app.feed

import com.bytedance.sdk.ixdatra.api.PSSDK

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.data.DramaItem as ShortPlayItem

class CategoryFeedProducer(private val categoryIds: ArrayList<Long>) {
    suspend fun produce(producerScope: ProducerScope<ArrayList<ShortPlayItem>?>) {
        PSSDK.requestFeedListByCategoryIds(
            null,
            categoryIds,
            1,
            categoryIds.size,
            FeedListCallback(producerScope)
        )
        // Suspends until FeedListCallback closes the scope, so its single result is delivered
        // before production ends.
        producerScope.awaitClose()
    }
}
