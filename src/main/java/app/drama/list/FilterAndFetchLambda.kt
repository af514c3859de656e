/*
 * Filters drama records by source type, requests their ids from the SDK through a callback wrapped
 * in a channelFlow, and returns a mutable copy of the delivered list.
 */
package app.drama.list

import app.data.DramaItem
import app.flow.CallbackDispatcher
import app.text.Strings
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout

private suspend fun CallbackDispatcher.FilterAndFetchLambda(
    filteredRecords: List<DramaItem>
): MutableList<*>? {
    val feedIds = filteredRecords
        .filter { it.sourceType == Strings.decode(byteArrayOf()) }
        .map { it.id.toInt() }
    // withTimeout throws TimeoutCancellationException after 5000 ms rather than returning null.
    return withTimeout(5000) {
        val fetchedList = Ref.ObjectRef<MutableList<*>?>()
        channelFlow {
            JOWOSdk.requestFeedListByVidList(ArrayList(feedIds)) {
                trySend(it)
                // Closing after the first callback ends awaitClose, so the flow completes with a
                // single value.
                close()
            }
            awaitClose()
        }.onEach {
        }.flowOn(Dispatchers.IO)
            .catch { onFlowError() }
            .collect(SnapshotListCollector(fetchedList))
        fetchedList.element
    }
}
