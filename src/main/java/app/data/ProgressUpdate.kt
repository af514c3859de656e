package app.data

import androidx.sqlite.SQLiteConnection

/** Binds the watching progress of a drama row to the update statement: episode, position, reached index, time, id. */
internal class ProgressUpdate(
    private val sql: String,
    private val episode: Int,
    private val position: Int,
    private val reached: Int,
    private val playedAt: Long,
    private val sourceId: String
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val stmt = connection.prepare(sql)
        try {
            stmt.bindLong(1, episode.toLong())
            stmt.bindLong(2, position.toLong())
            stmt.bindLong(3, reached.toLong())
            stmt.bindLong(4, playedAt)
            stmt.bindText(5, sourceId)
            stmt.step()
        } finally {
            stmt.close()
        }
    }
}
