/*
 * Receives the feed request result and sends one value into the producer scope before closing it:
 * null on failure, otherwise the filtered and mapped list.
 */
package app.feed

import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK

import kotlinx.coroutines.channels.ProducerScope
import app.data.DramaItem as ShortPlayItem

class FeedListCallback(private val scope: ProducerScope<ArrayList<ShortPlayItem>?>) :
    PSSDK.FeedListResultListener {

    override fun onFail(info: PSSDK.ErrorInfo) {
        scope.trySend(null).isFailure
        // Closing ends the producer's awaitClose in CategoryFeedProducer.
        scope.close()
    }

    override fun onSuccess(data: PSSDK.FeedListLoadResult<IxdaTra>) {

        // Plays tagged with category 1000701 are left out of the feed.
        val mappedList = data?.dataList
            ?.filter {   play ->
                play.categories.none { it.id == 1000701L }
            }
            ?.map { ShortPlayItem(it) }
            ?.let { ArrayList(it) }

        // mappedList is null when the result or its dataList is null, so the consumer then gets
        // null just as on failure.
        scope.trySend(mappedList)
        scope.close()
    }
}
