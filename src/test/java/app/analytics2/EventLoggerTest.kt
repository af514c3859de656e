package app.analytics2

import app.holder.EmptyRegistry
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A logged event is queued and sent in a batch to the app's API (the stand-in server); a failed upload would put it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class EventLoggerTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun loggedEventIsUploadedUnderItsFieldNames() {
        EventLogger.logEvent("watch", "drama" to "1001")
        assertTrue(EventTracker.queue.any { it.name == "watch" })
        val job = EventLogger.job!!
        runBlocking { withTimeout(30000) { job.join() } }
        assertTrue(EventTracker.queue.isEmpty())
        // the batch as sent (traced by AppUtils.sendEvents): each event's name and time under their own keys
        assertTrue(EmptyRegistry.INSTANCE.entries().any { it.contains("name=watch") && it.contains("timestamp=") })
    }

    /** A batch holds 30 events: a fuller queue makes the upload retry with the next batch until it is empty. */
    @Test
    fun aFullerQueueIsUploadedInRetriedBatches() {
        for (i in 0..30) EventLogger.logEvent("watch", "drama" to "$i")
        assertTrue(EventTracker.queue.size > 30)
        val job = EventLogger.job!!
        runBlocking { withTimeout(60000) { job.join() } }
        assertTrue(EventTracker.queue.isEmpty())
    }
}
