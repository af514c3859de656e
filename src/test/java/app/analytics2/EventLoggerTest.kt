package app.analytics2

import android.app.Application
import app.core.AppUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/** J26: a logged event is queued and sent in a batch to the app's API (the stand-in server); a failed upload would put it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventLoggerTest {
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun loggedEventIsUploaded() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        val queued = EventTracker.queue.size // events other tests' code left in this JVM
        EventLogger.logEvent("watch", "drama" to "1001")
        assertEquals(queued + 1, EventTracker.queue.size)
        val job = EventLogger.job!!
        runBlocking { withTimeout(30000) { job.join() } }
        assertTrue(EventTracker.queue.isEmpty())
    }

    /** A batch holds 30 events: a fuller queue makes the upload retry with the next batch until it is empty. */
    @Test
    fun aFullerQueueIsUploadedInRetriedBatches() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        for (i in 0..30) EventLogger.logEvent("watch", "drama" to "$i")
        assertTrue(EventTracker.queue.size > 30)
        val job = EventLogger.job!!
        runBlocking { withTimeout(60000) { job.join() } }
        assertTrue(EventTracker.queue.isEmpty())
    }
}
