/*
 * Requests the feed for the source's recent page with a PageClickHandler bound to this producer,
 * then suspends until the channel closes.
 */
package app.flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 按当前页注册回调，并保持通道开启直到关闭
 */
class PageProducer(private val base: FeedSource) {

        suspend fun produce(scope: ProducerScope<Any?>) {
            val page = base.recent.page
            val callback = PageClickHandler(1, base, scope)
            base.requestFeed(page, callback)
            scope.awaitClose()
        }

}
