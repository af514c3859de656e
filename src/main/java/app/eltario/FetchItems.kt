/*
 * Appends the list from one item's fetch response to the shared RecommendFeed.items. A null
 * response or list adds nothing.
 */
package app.eltario

import app.data.DramaItem
import app.result.Results

suspend fun fetchItems(item: DramaItem) {
    val response = RecommendFeed.sourceFetcher.fetchSource(item, false)
    if (response != null) {
        val list = Results.dataOf(response) as List<*>?
        if (list != null) {
            RecommendFeed.items.addAll(list)
        }
    }
}
