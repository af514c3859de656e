/*
 * Turns a feed-list response into one Outcome sent on a producer channel, then closes the channel.
 * On success it drops ids repeated within the page and ids already in the repository's loadedIds.
 * It then records the remaining ids, advances pageIndex and stores hasMore before sending the
 * items. A failure sends an ERROR_THREE outcome instead.
 */
package app.drama2

import app.data.Outcome as DataResult
import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.ValueOutcome as Success
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.channels.ProducerScope

class FeedListCallback(private val repository: DramaDataSource, query: String, private val scope: ProducerScope<DataResult>) : PSSDK.FeedListResultListener {
    override fun onFail(info: PSSDK.ErrorInfo) {
        // The decoded strings and values read here are not used further.
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val pageIndex = repository.pageIndex
        Strings.decode(byteArrayOf())
        info.toString()
        val failure = Failure(ErrorCode.ERROR_THREE)
        val channel = scope
        // trySend does not suspend, so a full or closed channel drops this outcome rather than
        // blocking the callback.
        channel.trySend(failure)
        channel.close(null)
    }

    override fun onSuccess(result: PSSDK.FeedListLoadResult<IxdaTra>) {
        var newPlays: ArrayList<IxdaTra>? = null
        if (result != null) {
            val list = result.dataList
            if (list != null) {
                // HashSet.add returns false for an id it already holds, so only the first item
                // with each id is kept: ids 5, 7, 5 give 5, 7.
                val seenIds = HashSet<Long>()
                val uniquePlays = ArrayList<IxdaTra>()
                for (playlet in list) {
                    if (seenIds.add(playlet.id)) {
                        uniquePlays.add(playlet)
                    }
                }
                val unloadedPlays = ArrayList<IxdaTra>()
                for (playlet in uniquePlays) {
                    if (!repository.loadedIds.contains(playlet.id)) {
                        unloadedPlays.add(playlet)
                    }
                }
                newPlays = unloadedPlays
            }
        }
        if (newPlays != null) {
            val ids = ArrayList<Long>(newPlays.size)
            for (playlet in newPlays) {
                ids.add(playlet.id)
            }
            // Recording these ids makes later pages skip the same items, so pages stay disjoint
            // across requests.
            repository.loadedIds.addAll(ids)
        }
        val channel = scope
        // newPlays is null only when the result or its dataList is null. An empty list still takes
        // this branch and advances the page.
        if (newPlays != null) {
            // The decoded strings and values read here are not used further.
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            val pageIndex = repository.pageIndex
            Strings.decode(byteArrayOf())
            val dataList = result!!.dataList
            if (dataList != null) {
                val sizeDataList = dataList.size
            }
            Strings.decode(byteArrayOf())
            repository.pageIndex++
            repository.hasMorePages = result.hasMore
            val items = ArrayList<DramaItem>(newPlays.size)
            for (playlet in newPlays) {
                items.add(DramaItem(playlet))
            }
            channel.trySend(Success(items, result.hasMore))
        } else {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            val pageIndex = repository.pageIndex
            Strings.decode(byteArrayOf())
        }
        // The channel is closed in both branches, so each response produces at most one outcome.
        channel.close(null)
    }
}
