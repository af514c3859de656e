package app.drama.list

import com.ss.ttvideoengine.newRefAfterResult

import app.feed.FeedCatchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class CollectFeedList(private val list: ArrayList<*>) {
    suspend operator fun invoke(): Any? {
        val ref = newRefAfterResult(Unit)
        flow { FeedListEmitter(list).invoke(this) }
            .onEach { FeedEachLambda(2).invoke(it) }
            .catch { error -> FeedCatchLambda(3, 2).invoke(this, error) }
            .flowOn(Dispatchers.IO)
            .collect(ResultCollector(ref))
        return ref.element
    }
}
