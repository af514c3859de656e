/*
 * Executes the given SQL once on a connection, binding the Int id widened to a long at placeholder
 * 1 and the text at placeholder 2, then closes the statement.
 */
package app.data

import androidx.sqlite.SQLiteConnection

internal class InsertLongStringAction(
    private val sql: String,
    private val id: Int,
    private val content: String
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val stmt = connection.prepare(sql)
        try {
            stmt.bindLong(1, id.toLong())
            stmt.bindText(2, content)
            stmt.step()
        } finally {
            stmt.close()
        }
    }
}
