/*
 * Loads the given items on Dispatchers.IO, then runs two lookups on them concurrently and
 * concatenates their lists, pending results first.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.DramaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun parallelFetchCoroutine(owner: AdCacheLoader, items: List<Any?>): List<Any?>? {
    return coroutineScope {
        val loaded = withContext(
            Dispatchers.IO,
            LoadItemsLambda(items, null) as suspend CoroutineScope.() -> Any?
        ) as List<DramaItem>
        // Both lookups run concurrently on the loaded items
        val pending = async { pendingItemsCoroutine(owner, loaded) }
        val secondary = async(block = SecondaryItemsLambda(owner, loaded, null) as suspend CoroutineScope.() -> Any?)
        // A null result from either lookup is treated as empty, so the other lookup's items are
        // still kept.
        val pendingItems = pending.await() as List<Any?>? ?: emptyList()
        val secondaryItems = secondary.await() as List<Any?>?
        val combined = (pendingItems + (secondaryItems ?: emptyList())).toMutableList()
        // Example: null pending and two secondary items yield those two; two empty lookups yield
        // null, not an empty list.
        if (combined.isNotEmpty()) combined else null
    }
}
