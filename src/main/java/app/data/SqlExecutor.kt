/*
 * Runs one prepared statement from sqlText against a given connection. Mode 0 executes it as a
 * write and returns Unit. Any other mode maps the first column of the first row to a Boolean or
 * null. In both branches the statement is closed in finally.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class SqlExecutor(
    val sqlText: String,
    val argText: String,
    val mode: Int,
) : Function1<SQLiteConnection, Any?> {

    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = sqlText
        val arg = argText
        val mode = mode

        val db = connection
        // Mode 0 runs the statement with the argument; any other mode reads the first column as a flag.
        when (mode) {
            0 -> {
                val stmt = db.prepare(sql)

                try {
                    // The first placeholder is always 1 and arg goes second, so the SQL must take
                    // two parameters in that order.
                    stmt.bindLong(1, 1L)
                    stmt.bindText(2, arg)
                    stmt.step()
                } finally {
                    stmt.close()}

                return Unit}
            else -> {
                val stmt = db.prepare(sql)

                try {
                    stmt.bindText(1, arg)
                    // step is true when a row is available; only the first row is read.
                    val hasRow = stmt.step()

                    if (hasRow) {
                        val intValue = when {stmt.isNull(0)->null
                        else ->stmt.getLong(0).toInt()}

                        // A value of 0 gives false and 5 gives true; SQL NULL and no row both give
                        // null.
                        return when {intValue==null->null
                        intValue==0->false
                        else->true}
                    } else {
                        return null
                    }
                } finally {
                    stmt.close()}}
        }
    }
}
