package app.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.google.gson.Gson

internal class PageEntityInsertAdapter(
    db: AppDatabase
) : EntityInsertAdapter<DramaItem>() {
    override fun bind(statement: SQLiteStatement, entity: DramaItem) {
        statement.bindText(1, entity.sourceId)
        statement.bindLong(2, entity.totalEpisodes.toLong())
        statement.bindText(3, entity.language)
        statement.bindText(4, entity.originalTitle)
        statement.bindLong(5, if (entity.hidden) 1L else 0L)
        statement.bindLong(6, entity.createdAt.toLong())
        statement.bindLong(7, entity.episodeIndex.toLong())
        statement.bindLong(8, entity.viewCount.toLong())
        statement.bindLong(9, entity.likeCount.toLong())
        statement.bindLong(10, entity.sourceKind.toLong())
        statement.bindLong(11, entity.playCount.toLong())
        statement.bindText(12, entity.sourceType)
        statement.bindLong(13, if (entity.dubbing) 1L else 0L)
        statement.bindLong(14, entity.dubbingState.toLong())
        statement.bindLong(15, if (entity.isFree) 1L else 0L)
        statement.bindText(16, entity.coverUrl)
        statement.bindText(17, entity.categoryName)
        statement.bindText(18, entity.description)
        statement.bindLong(19, entity.dramaCount.toLong())
        // Tags are stored as a JSON array, or NULL when absent
        entity.tags?.let { Gson().toJson(it) }.let { if (it == null) statement.bindNull(20) else statement.bindText(20, it) }
        statement.bindLong(21, entity.rank.toLong())
        statement.bindText(22, entity.overrideTitle)
        statement.bindText(23, entity.region)
        statement.bindText(24, entity.sourceUrl)
        statement.bindText(25, entity.extra)
        statement.bindLong(26, entity.updatedAt.toLong())
        statement.bindLong(27, entity.lastSeenAt.toLong())
        statement.bindLong(28, entity.status.toLong())
        statement.bindLong(29, entity.version.toLong())
    }
}
