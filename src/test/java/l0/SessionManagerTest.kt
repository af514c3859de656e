package l0

import android.app.Application
import android.content.Context
import android.os.Looper
import app.core.AppUtils
import com.bumptech.glide.PPOPP_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Switching the session fetches its drama from the stand-in app API and hands it on (none if of another language). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionManagerTest {
    private fun switchAndWait(id: String) {
        SessionManager.switchSession(id)
        val end = System.currentTimeMillis() + 10_000
        while (SessionManager.sessionJob?.isCompleted != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun switchesToTheSessionsDrama() {
        val server = StandInServer.start()
        try {
            AppUtils.init(RuntimeEnvironment.getApplication())
            PPOPP_2.POP9 = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
            switchAndWait("1004")
            assertEquals(1004L, SessionManager.publicFlow.replayCache.single()!!.id)
            switchAndWait("1002") // a Spanish drama on an English device
            assertNull(SessionManager.publicFlow.replayCache.single())
        } finally {
            app.analytics2.EventTracker.queue.clear() // the switch's tracked events stay local to this test
            server.stop()
        }
    }
}
