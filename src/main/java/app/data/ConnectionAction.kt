/*
 * Runs one four-parameter SQL statement on a given connection, and routes string events to one of
 * three callbacks after cancelling a job. Both classes are function objects, so callers can pass
 * them wherever a lambda taking a connection or a string is expected.
 */
package app.data

import androidx.sqlite.SQLiteConnection
import com.ss.ttvideoengine.equalsDecodedBytes
import kotlinx.coroutines.Job
import w1.CallbackTask

internal class ConnectionAction(
    private val sql: String,
    private val name: String,
    private val mediaType: String,
    private val adSource: String,
    private val adId: String
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // The four constructor values bind to placeholders 1 to 4 in declaration order, so the SQL
        // must list its placeholders in that same order.
        val stmt = connection.prepare(sql)
        try {
            stmt.bindText(1, name)
            stmt.bindText(2, mediaType)
            stmt.bindText(3, adSource)
            stmt.bindText(4, adId)
            stmt.step()
        } finally {
            // Closing in finally releases the prepared statement even when a bind or the step
            // throws.
            stmt.close()
        }
    }
}

// Cancels the pending job, then forwards the event to the callback that matches it
internal class EventDispatcher(
    private val job: Job,
    private val firstCallback: CallbackTask,
    private val valueCallback: CallbackTask,
    private val secondCallback: CallbackTask
) : (String) -> Unit {
    override fun invoke(event: String) {
        // The job is cancelled before any matching, so it is cancelled even when no branch matches
        // the event.
        job.cancel(null)
        if (equalsDecodedBytes(event, byteArrayOf())) {
            firstCallback.execute()
        } else if (equalsDecodedBytes(event, byteArrayOf())) {
            secondCallback.execute()
        } else if (equalsDecodedBytes(event, byteArrayOf()) || equalsDecodedBytes(event, byteArrayOf())) {
            // Only this branch hands the event itself on; the other two run their callback with no
            // argument.
            valueCallback.executeWith(event)
        }
    }
}
