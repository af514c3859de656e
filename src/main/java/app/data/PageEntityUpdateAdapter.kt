package app.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class PageEntityUpdateAdapter() : EntityDeleteOrUpdateAdapter<PositionKey>() {
    override fun bind(statement: SQLiteStatement, entity: PositionKey) {
        statement.bindText(1, entity.label)
        statement.bindLong(2, entity.row.toLong())
        statement.bindLong(3, entity.column.toLong())
        statement.bindLong(4, entity.slot.toLong())
        statement.bindText(5, entity.label)
    }
}
