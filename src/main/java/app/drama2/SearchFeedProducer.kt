/*
 * Connects the callback-based JOWO search to a channel flow. It requests page owner.page of
 * results for the query, and the handler sends the answer into the producer scope.
 */
package app.drama2

import app.flow.PageClickHandler
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SearchFeedProducer(
    private val owner: DramaDataSource,
    private val query: String
) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        JOWOSdk.searchFeedList(
            query,
            1,
            0,
            0,
            owner.page,
            30,
            // SearchFeedCallback: the JOWO answer is sent into the scope
            PageClickHandler(
                1,
                owner,
                scope
            )
        )
        // This wait keeps the producer open until the channel is closed or cancelled. Without it,
        // the channel would close before the callback sends anything.
        scope.awaitClose { }
    }
}
