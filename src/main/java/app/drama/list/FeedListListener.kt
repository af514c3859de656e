/*
 * Adapts the PSSDK feed-list listener to a channel. Success sends the feed wrapped as DramaItem
 * values, failure sends null, and either way the channel is then closed after that one send.
 */
package app.drama.list

import app.data.DramaItem
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK.ErrorInfo
import com.bytedance.sdk.ixdatra.api.PSSDK.FeedListLoadResult
import com.bytedance.sdk.ixdatra.api.PSSDK.FeedListResultListener
import kotlinx.coroutines.channels.ProducerScope

internal class FeedListListener(
    private val channel: ProducerScope<List<DramaItem>?>
) : FeedListResultListener {

    override fun onSuccess(result: FeedListLoadResult<IxdaTra>) {
        // A null dataList sends null, but a list whose entries are all filtered out sends an empty
        // list. Collectors therefore see two different empty outcomes.
        val dramas = if (result.dataList != null) {
            result.dataList.filter { drama ->
                val cats = drama.categories
                // dramas in category 1000701 are left out
                cats.none { it.id == 1000701L }
            }.map { DramaItem(it) }
        } else {
            null
        }
        channel.trySend(dramas)
        channel.close()
    }

    override fun onFail(error: ErrorInfo) {
        channel.trySend(null)
        channel.close()
    }
}
