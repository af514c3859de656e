package app.data

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performBlocking
import androidx.room.util.appendPlaceholders
import app.ixdatra.BatchInsertAction
import app.text.Strings

/** Merges the given rows with the stored rows of the same source id and writes the result back. */
class MergeRowsTask(
    val rows: List<DramaItem>?,
    val dao: ItemDao
) {
    suspend fun execute() {
        val list = rows ?: return
        if (list.isEmpty()) return
        val safeList = list.toList()
        val sourceIds = safeList.map { it.sourceId }
        
        val sql = buildString {
            append(Strings.decode(byteArrayOf()))
            appendPlaceholders(this, sourceIds.size)
            append(Strings.decode(byteArrayOf()))
        }
        val dbrs = RowListQuery(sql, sourceIds, dao, 0)
        val roomSQL = performBlocking(
            dao.database, true, true
        , dbrs)
        val existingList = roomSQL.toList()
        val mergedList = safeList.map { item ->
            val existing = existingList.find { it.sourceId == item.sourceId }
            if (existing != null) {
                val mergedName = if (item.name.isEmpty()) existing.name else item.name
                if (existing.title != item.title && item.name.isNotEmpty()) {
                    DramaItem(
                        sourceId = existing.sourceId,
                        item = existing.item,
                        title = item.title,
                        name = mergedName,
                        hidden = existing.hidden,
                        createdAt = existing.createdAt,
                        tc = existing.tc,
                        position = existing.position,
                        syncedAt = existing.syncedAt,
                        sourceKind = existing.sourceKind,
                        level = existing.level,
                        sourceType = existing.sourceType,
                        dubbing = existing.dubbing,
                        dubbingState = existing.dubbingState,
                        locked = existing.locked,
                        coverUrl = "",
                        caption = "",
                        description = "",
                        dramaCount = 0,
                        tags = emptyList(),
                        rank = item.rank,
                        overrideTitle = existing.overrideTitle,
                        region = existing.region,
                        category = existing.category,
                        extra = existing.extra,
                        sequence = existing.sequence,
                        groupId = existing.groupId,
                        batchId = existing.batchId,
                        version = existing.version
                    )
                } else {
                    val mergedCoverUrl = item.coverUrl.ifEmpty { existing.coverUrl }
                    val mergedCaption = item.caption.ifEmpty { existing.caption }
                    val mergedDescription = item.description.ifEmpty { existing.description }
                    val mergedTags = item.tags.ifEmpty { existing.tags }
                    val mergedCategory = item.category.ifEmpty { existing.category }
                    existing.copy(
                        name = mergedName,
                        title = item.title,
                        coverUrl = mergedCoverUrl,
                        caption = mergedCaption,
                        description = mergedDescription,
                        dramaCount = item.dramaCount,
                        tags = mergedTags,
                        rank = item.rank,
                        category = mergedCategory,
                        sequence = item.sequence,
                        groupId = item.groupId,
                        batchId = item.batchId
                    )
                }
            } else {
                item
            }
        }
        performBlocking(dao.database, false, true, BatchInsertAction(13, dao, mergedList))
    }
}
