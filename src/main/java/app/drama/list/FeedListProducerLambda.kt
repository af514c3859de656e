/*
 * Bridges a callback-based feed request into a producer scope's channel through a listener.
 */
package app.drama.list

import com.bytedance.sdk.ixdatra.api.PSSDK
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Any?>.FeedListProducerLambda(
    categoryIds: ArrayList<*>
) {
    PSSDK.requestFeedListByCategoryIds(
        null,
        categoryIds as List<Long>,
        1,
        15,
        FeedListListener(this)
    )
    // Suspends until the listener or the collector closes the channel, which keeps the request
    // alive.
    awaitClose()
}
