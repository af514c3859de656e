/*
 * Initializes AppUtils, tracks push_open with one parameter, and searches Robolectric's captured
 * log under the FirebaseAnalytics tag for a line that names the event and its parameter.
 */
package app.analytics2

import android.app.Application
import app.core.AppUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** A tracked event reaches Firebase Analytics with its parameters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsLoggerTest {
    @Test
    fun trackedEventReachesFirebaseWithItsParameters() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        AnalyticsLogger.track("push_open", "msg_id" to "42")
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // The whole log list is the failure message, so a miss shows what was logged; the
        // parameter is expected in the form msg_id=42.
        assertTrue(logged.toString(), logged.any { it.startsWith("push_open") && it.contains("msg_id=42") })
    }
}
