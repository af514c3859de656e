/*
 * Initialises AppUtils and the JOWO SDK against a StandInServer, then calls
 * PagedFeedSource.loadItems with argument 1 on an IO coroutine that first polls SdkManager's
 * initSuccess in 10 ms steps. The test thread idles the main looper until the coroutine completes,
 * then checks the first drama's id and name.
 */
package app.flow

import android.app.Application
import app.core.AppUtils
import app.data.DramaItem
import app.data.ValueOutcome
import app.drama.SdkManager
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** The home feed source pages a block of the stand-in server's dramas through the JOWO SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedSourceTest {
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun loadsTheDramasOfABlock() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        val result = GlobalScope.async(Dispatchers.IO) {
            while (!SdkManager.getInstance().initSuccess) Thread.sleep(10)
            PagedFeedSource().loadItems(1)
        }
        // Without idling the main looper, work posted to it would never run, and this wait could
        // spin forever.
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // getCompleted throws unless the Deferred is done, which the loop above ensures. The casts
        // fail the test if the answer is not a ValueOutcome holding a list.
        val items = (result.getCompleted() as ValueOutcome).value as List<*>
        assertTrue(items.isNotEmpty())
        assertEquals(1001L, (items[0] as DramaItem).id)
        assertEquals("Hidden Heiress", (items[0] as DramaItem).resolveDramaInfo()!!.name)
    }
}
