/*
 * Starts a paged PSSDK drama search for the query and keeps this producer open, handing the
 * producer scope to FeedListCallback.
 */
package drama

import com.bytedance.sdk.ixdatra.api.PSSDK
import data.LoadState
import app.drama2.FeedListCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<LoadState?>.searchDramas(
        session: DramaDataSource,
        query: String
) {
    val page = session.page
    PSSDK.searchDrama(
            query,
            true,
            page,
            30,
            FeedListCallback(session, query, this)
    )
    // Suspends until the channel closes or is cancelled; without it the producer would end
    // straight after the call.
    awaitClose()
}
