package db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.data.DramaItem

/**
 * Room query over `DramaItem` rows whose arguments (one text or a list of texts) are bound from 1 on;
 * [mode] 1 reads one row or null, any other mode the list of rows.
 */
class ListArgQuery(
    val sql: String,
    val args: Any?,
    val dao: PageDao,
    val mode: Int,
) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val stmt = connection.prepare(sql)
        try {
            val values = if (args is List<*>) args else listOf(args)
            values.forEachIndexed { i, v -> stmt.bindText(i + 1, v as String) }
            val result = mutableListOf<DramaItem>()
            while (stmt.step()) result.add(readRow(stmt))
            return if (mode == 1) result.firstOrNull() else result
        } finally {
            stmt.close()
        }
    }

    // Columns in table order (SELECT *)
    private fun readRow(s: SQLiteStatement): DramaItem = DramaItem(
        s.getText(0), s.getLong(1), s.getText(2), s.getText(3), s.getBoolean(4), s.getLong(5), s.getInt(6),
        s.getInt(7), s.getLong(8), s.getInt(9), s.getInt(10), s.getText(11), s.getBoolean(12), s.getInt(13),
        s.getBoolean(14), s.getText(15), s.getText(16), s.getText(17), s.getInt(18),
        dao.converters.toList(if (s.isNull(19)) null else s.getText(19)) ?: emptyList(),
        s.getInt(20), s.getText(21), s.getText(22), s.getText(23), s.getText(24), s.getInt(25), s.getInt(26),
        s.getInt(27), s.getInt(28),
    )
}
