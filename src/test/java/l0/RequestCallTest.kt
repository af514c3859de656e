/*
 * Starts a StandInServer, sets up AppUtils, and calls RequestCall inside runBlocking on
 * Dispatchers.IO for a known id, "1002", and an unknown one, "999999". Both calls must return a
 * ValueOutcome holding a SessionSource. Its history key carries id 1002 for the first call and is
 * null for the second. The server is stopped in finally, even when an assertion fails.
 */
package l0

import android.app.Application
import app.core.AppUtils
import app.data.ValueOutcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

/** The session switch's lookup finds the session's drama on the stand-in app API, or none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestCallTest {
    @Test
    fun looksUpTheSessionsDrama() {
        val server = StandInServer.start()
        try {
            AppUtils.init(RuntimeEnvironment.getApplication())
            // If RequestCall returns any other outcome type, this cast throws ClassCastException
            // and the test fails.
            val found = runBlocking(Dispatchers.IO) { RequestCall("1002", true) } as ValueOutcome
            assertEquals(1002L, (found.value as SessionSource).getHistoryKey()!!.id)
            val unknown = runBlocking(Dispatchers.IO) { RequestCall("999999", true) } as ValueOutcome
            assertNull((unknown.value as SessionSource).getHistoryKey())
        } finally {
            server.stop()
        }
    }
}
