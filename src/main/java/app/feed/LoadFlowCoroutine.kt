/*
 * Returns the feed's first result. When remote config disables the feed, it returns an empty
 * success. Otherwise it takes the first value of an ad-provider flow that is adapted through a
 * channel and the owner, with errors handled by a collector.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.ValueOutcome as FeedSuccess
import app.flow.ChannelAdapterFlow
import app.flow.FlowAdapter
import app.text.Strings
import config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun loadFlowCoroutine(owner: AdCacheLoader): Any? {
    val currentBlock = RemoteConfig.getConfig()
    // Only feedMode 1 enables loading; any other value takes the empty branch.
    return if (currentBlock.feedMode != 1) {
        // Feed disabled by config: return an empty result
        Strings.decode(byteArrayOf())
        val pending = owner.pending
        Strings.decode(byteArrayOf())
        FeedSuccess(ArrayList<Any?>(), true)
    } else {
        val flowOf = flow(AdProvider(2, null))
        val channelFlow = ChannelAdapterFlow(flowOf, 3)
        val adapted: Flow<Any?> = FlowAdapter(channelFlow, owner, 1)
        val onError = ErrorFlowCollector(owner, null, 0)
        val guarded = adapted.catch(onError as suspend FlowCollector<Any?>.(Throwable) -> Unit)
        // flowOn moves the upstream to Dispatchers.IO; first() takes one value and then cancels
        // the upstream.
        guarded.flowOn(Dispatchers.IO).first()
    }
}
