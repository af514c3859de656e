/*
 * Turns a single feed-list SDK callback into one channel value, then closes the channel normally.
 * A failure sends null, and a success sends the filtered items.
 */
package app.coroutine2

import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.channels.ProducerScope

class FeedResultChannelListener(
    private val channel: ProducerScope<ArrayList<IxdaTra>?>
) : PSSDK.FeedListResultListener {

    override fun onFail(info: PSSDK.ErrorInfo) {
        // trySend does not suspend, and close without a cause ends the stream normally.
        channel.trySend(null)
        channel.close(null)
    }

    override fun onSuccess(result: PSSDK.FeedListLoadResult<IxdaTra>) {
        // Keeps only items that have no category with id 1000701. A null result or dataList sends
        // null.
        val list = result?.dataList
            ?.filterTo(ArrayList()) { play -> !play.categories.any { category -> category.id == 1000701L } }

        channel.trySend(list)
        channel.close(null)
    }
}
