package app.feed

import app.core.Core
import app.repository.FeedRepository
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitStatus(flow: FlowCollector<Any?>) {
    val key = Core.queryKey()
    val result = FeedRepository.fetch(1, key, 1, 6, "")
    flow.emit(result)
}
