/*
 * Room insert adapter that writes one DramaItem into the DramaItem table, replacing any row that
 * conflicts on a key. createQuery supplies 29 placeholders and bind fills them from a single
 * entity in column order, so adding or moving a column means changing both together.
 */
package app.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.google.gson.Gson

internal class PageEntityInsertAdapter : EntityInsertAdapter<DramaItem>() {
    /**
     * The order of this column list sets the placeholder index each field must use in bind.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DramaItem` (`sourceId`,`id`,`language`,`json`,`hidden`,`createdAt`,`episodeIndex`,`startEpisode`,`lastPlayedAt`,`sourceKind`,`progressIndex`,`sourceType`,`dubbing`,`dubbingState`,`featured`,`coverUrl`,`name`,`description`,`dramaCount`,`tags`,`rank`,`overrideTitle`,`region`,`subtitle`,`extra`,`sortWeight`,`dramaType`,`localCount`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: DramaItem) {
        statement.bindText(1, entity.sourceId)
        statement.bindLong(2, entity.id.toLong())
        statement.bindText(3, entity.language)
        statement.bindText(4, entity.json)
        // Booleans are stored as 1 or 0, as are dubbing at 13 and featured at 15.
        statement.bindLong(5, if (entity.hidden) 1L else 0L)
        // Numeric fields are widened to long, so for example a progressIndex of 7 binds as 7L.
        statement.bindLong(6, entity.createdAt.toLong())
        statement.bindLong(7, entity.episodeIndex.toLong())
        statement.bindLong(8, entity.startEpisode.toLong())
        statement.bindLong(9, entity.lastPlayedAt.toLong())
        statement.bindLong(10, entity.sourceKind.toLong())
        statement.bindLong(11, entity.progressIndex.toLong())
        statement.bindText(12, entity.sourceType)
        statement.bindLong(13, if (entity.dubbing) 1L else 0L)
        statement.bindLong(14, entity.dubbingState.toLong())
        statement.bindLong(15, if (entity.featured) 1L else 0L)
        statement.bindText(16, entity.coverUrl)
        statement.bindText(17, entity.name)
        statement.bindText(18, entity.description)
        statement.bindLong(19, entity.dramaCount.toLong())
        // Tags are stored as a JSON array, or NULL when absent
        entity.tags?.let { Gson().toJson(it) }.let { if (it == null) statement.bindNull(20) else statement.bindText(20, it) }
        statement.bindLong(21, entity.rank.toLong())
        statement.bindText(22, entity.overrideTitle)
        statement.bindText(23, entity.region)
        statement.bindText(24, entity.subtitle)
        statement.bindText(25, entity.extra)
        statement.bindLong(26, entity.sortWeight.toLong())
        statement.bindLong(27, entity.dramaType.toLong())
        statement.bindLong(28, entity.localCount.toLong())
        // Placeholder 29 is the last one and must stay paired with the version column.
        statement.bindLong(29, entity.version.toLong())
    }
}
