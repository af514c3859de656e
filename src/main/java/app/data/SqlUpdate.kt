/*
 * Binds id, flag, time, count and label to the five placeholders of sqlText in that order. It then
 * steps once and closes the statement even if binding or stepping throws.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class SqlUpdate(
    val sqlText: String,
    val idValue: Int,
    val flagValue: Int,
    val timeValue: Long,
    val countValue: Int,
    val labelText: String,
) : Function1<SQLiteConnection, Unit> {

    override fun invoke(connection: SQLiteConnection) {
        val stmt = connection.prepare(sqlText)

        try {
            stmt.bindLong(1, idValue.toLong())
            stmt.bindLong(2, flagValue.toLong())
            stmt.bindLong(3, timeValue)
            stmt.bindLong(4, countValue.toLong())
            stmt.bindText(5, labelText)
            stmt.step()
        } finally {
            stmt.close()}

        return
    }
}
