/*
 * Keeps the items whose sourceType matches a decoded marker, collects their ids and fetches by
 * those ids, giving up after three seconds.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.DramaItem
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

suspend fun pendingItemsCoroutine(owner: AdCacheLoader, items: List<DramaItem>): Any? {
    val filtered = ArrayList<DramaItem>()
    for (element in items) {
        if (element.sourceType == Strings.decode(byteArrayOf())) {
            filtered.add(element)
        }
    }
    val destination = ArrayList<Long>(filtered.size)
    for (item in filtered) {
        destination.add(item.itemId)
    }
    // On timeout this returns null instead of throwing.
    return withTimeoutOrNull(3000L, ListFlowCoroutine(destination, null) as suspend CoroutineScope.() -> Any?)
}
