/*
 * Room update adapter that rewrites sourceId, dramaType, localCount and version on the DramaItem
 * row whose sourceId equals a PositionKey's label.
 */
package app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class PageEntityUpdateAdapter() : EntityDeleteOrUpdateAdapter<PositionKey>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `DramaItem` SET `sourceId` = ?,`dramaType` = ?,`localCount` = ?,`version` = ? WHERE `sourceId` = ?"

    override fun bind(statement: SQLiteStatement, entity: PositionKey) {
        statement.bindText(1, entity.label)
        statement.bindLong(2, entity.section.toLong())
        statement.bindLong(3, entity.row.toLong())
        statement.bindLong(4, entity.column.toLong())
        // The label fills both the new sourceId and the WHERE key, so the row's key value never
        // changes.
        statement.bindText(5, entity.label)
    }
}
