/*
 * A function object that runs one prepared statement on an SQLiteConnection: the SQL text is
 * actionType, bound with the enabled flag twice, then rowId, then value.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class InsertRowAction(
    val rowId: Long,
    val actionType: String,
    val value: String,
    val enabled: Boolean
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(actionType)
        try {
            // The boolean is stored as 1 or 0, and parameters 1 and 2 always receive the same
            // value.
            statement.bindLong(1, if (enabled) 1L else 0L)
            statement.bindLong(2, if (enabled) 1L else 0L)
            statement.bindLong(3, rowId)
            statement.bindText(4, value)
            statement.step()
        } finally {
            // The statement is closed in finally, so it is released even when binding or step()
            // throws.
            statement.close()
        }
    }
}
