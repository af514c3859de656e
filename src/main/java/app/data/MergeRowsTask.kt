/*
 * Loads the stored DramaItem rows whose sourceId matches any incoming row, merges each incoming
 * row with its stored match, and writes the merged list back through the dao's entity adapter. The
 * read runs through a ListArgQuery over an IN clause with one placeholder per source id, via
 * performSuspending on the dao's database. The write is a second performSuspending call that runs
 * only after the read has returned. Incoming rows with no stored match pass through unchanged.
 */
package app.data

import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders
import db.ListArgQuery as RowListQuery
import db.PageDao as ItemDao

/** Merges the given rows with the stored rows of the same source id and writes the result back. */
class MergeRowsTask(
    val rows: List<DramaItem>?,
    val dao: ItemDao
) {
    suspend fun execute() {
        // A null or empty input returns before any SQL is built, so an empty "IN ()" clause is
        // never sent.
        val list = rows ?: return
        if (list.isEmpty()) return
        val safeList = list.toList()
        val sourceIds = safeList.map { it.sourceId }
        
        val sql = buildString {
            append("SELECT * FROM `DramaItem` WHERE `sourceId` IN (")
            // Adds one comma-separated "?" per id, so three ids give "IN (?,?,?)".
            appendPlaceholders(this, sourceIds.size)
            append(")")
        }
        val dbrs = RowListQuery(sql, sourceIds, dao, 0)
        val roomSQL = performSuspending(
            dao.database, true, false
        , dbrs) as List<*>
        // Any result element that is not a DramaItem is dropped before matching.
        val existingList = roomSQL.filterIsInstance<DramaItem>()
        val mergedList = safeList.map { item ->
            val existing = existingList.find { it.sourceId == item.sourceId }
            if (existing != null) {
                // The incoming json wins unless it is empty. For example, an incoming "" with a
                // stored non-empty json keeps the stored json.
                val mergedJson = if (item.json.isEmpty()) existing.json else item.json
                // A language change that comes with new json rebuilds the row from the stored one.
                // Identity and playback state are kept, rank comes from the incoming row, and
                // cover, name, description, count and tags are cleared.
                if (existing.language != item.language && item.json.isNotEmpty()) {
                    DramaItem(
                        sourceId = existing.sourceId,
                        id = existing.id,
                        language = item.language,
                        json = mergedJson,
                        hidden = existing.hidden,
                        createdAt = existing.createdAt,
                        episodeIndex = existing.episodeIndex,
                        startEpisode = existing.startEpisode,
                        lastPlayedAt = existing.lastPlayedAt,
                        sourceKind = existing.sourceKind,
                        progressIndex = existing.progressIndex,
                        sourceType = existing.sourceType,
                        dubbing = existing.dubbing,
                        dubbingState = existing.dubbingState,
                        featured = existing.featured,
                        coverUrl = "",
                        name = "",
                        description = "",
                        dramaCount = 0,
                        tags = emptyList(),
                        rank = item.rank,
                        overrideTitle = existing.overrideTitle,
                        region = existing.region,
                        subtitle = existing.subtitle,
                        extra = existing.extra,
                        sortWeight = existing.sortWeight,
                        dramaType = existing.dramaType,
                        localCount = existing.localCount,
                        version = existing.version
                    )
                } else {
                    // Otherwise each display field falls back to its stored value when the
                    // incoming one is empty. For example, an empty incoming name keeps the stored
                    // name.
                    val mergedCoverUrl = item.coverUrl.ifEmpty { existing.coverUrl }
                    val mergedName = item.name.ifEmpty { existing.name }
                    val mergedDescription = item.description.ifEmpty { existing.description }
                    val mergedTags = item.tags.ifEmpty { existing.tags }
                    val mergedSubtitle = item.subtitle.ifEmpty { existing.subtitle }
                    // dramaCount, rank, sortWeight, dramaType and localCount are always taken from
                    // the incoming row, even when zero. Every field not listed stays as stored.
                    existing.copy(
                        json = mergedJson,
                        language = item.language,
                        coverUrl = mergedCoverUrl,
                        name = mergedName,
                        description = mergedDescription,
                        dramaCount = item.dramaCount,
                        tags = mergedTags,
                        rank = item.rank,
                        subtitle = mergedSubtitle,
                        sortWeight = item.sortWeight,
                        dramaType = item.dramaType,
                        localCount = item.localCount
                    )
                }
            } else {
                // A row with no stored match is written exactly as given.
                item
            }
        }
        // Matched and new rows go to the adapter together in one insert call.
        performSuspending(dao.database, false, true) { connection -> dao.entityAdapter.insert(connection, mergedList) }
    }
}
