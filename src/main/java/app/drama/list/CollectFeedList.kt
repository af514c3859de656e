/*
 * Runs the feed producer for the given list on the IO dispatcher. Each non-null emitted list goes
 * to ListDispatchLambda, and the last value collected is returned. Upstream errors end the flow
 * quietly.
 */
package app.drama.list

import com.ss.ttvideoengine.newRefAfterResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class CollectFeedList(private val list: ArrayList<*>) {
    suspend operator fun invoke(): Any? {
        // ref keeps the latest collected value. If nothing is collected, the caller gets whatever
        // ref started with.
        val ref = newRefAfterResult(Unit)
        // the steps were lost: the category feed is emitted, saved, a failure gives no list
        flow<Any?> { emitAll(callbackFlow<Any?> { FeedListProducerLambda(list) }) }
            .onEach { (it as List<*>?)?.let { items -> ListDispatchLambda(items) } }
            .catch { }
            .flowOn(Dispatchers.IO)
            .collect { ref.element = it }
        return ref.element
    }
}
