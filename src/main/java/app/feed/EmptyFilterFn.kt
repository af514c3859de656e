package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.DramaItem
import app.text.Strings
import kotlinx.coroutines.withTimeout

// Loads the ids of the matching items, giving up after three seconds
suspend fun AdCacheLoader.loadSelectedIds(items: List<DramaItem>): Any? {
    val ids = items
        .filter { it.sourceType == Strings.decode(byteArrayOf()) }
        .map { it.id.toInt() }
    return withTimeout(3000L) {
        requestByIds(ids)
    }
}
