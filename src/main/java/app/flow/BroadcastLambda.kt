/*
 * Collects the source ids of a drama item list, runs a parallel load of those items in a child
 * scope, and then asks the navigator for the next plays by those ids.
 */
package app.flow

import app.data.DramaItem
import app.drama.BaseNavigator
import app.text.Strings as StringDecoder
import kotlinx.coroutines.coroutineScope

/**
 * items 为空时返回 null；否则并行加载 items 后交给 navigator.loadNextPlays
 */
class BroadcastLambda(
    private val items: MutableList<DramaItem>,
    private val navigator: BaseNavigator
) {
    suspend fun broadcast(): Any? {
        if (items.isEmpty()) return null
        val ids = items.map { it.sourceId }
        StringDecoder.decode(byteArrayOf())
        navigator.tag
        StringDecoder.decode(byteArrayOf())
        items.map { it.sourceId }.toString()
        // coroutineScope suspends until every child started by load has finished, so loadNextPlays
        // runs only after the whole parallel load.
        coroutineScope {
            ParallelTaskLoader(items as MutableList<DramaItem>, navigator).load(this)
        }
        return navigator.loadNextPlays(ids)
    }
}
