package app.drama.list

import app.data.DramaItem
import app.text.Strings
import kotlinx.coroutines.withTimeoutOrNull

suspend fun RankLoader.filterAndSync(items: List<DramaItem>): SyncResult? {
    // Keep the items of the matching source type
    val validItems = items.filter { it.sourceType == Strings.decode(byteArrayOf()) }
    val itemIds = validItems.map { it.id }
    // Sync the ids, giving up after five seconds
    return withTimeoutOrNull(5000) { engine.syncRank(itemIds) }
}
