/*
 * Starts a StandInServer, initialises AppUtils and the JOWO SDK on the Robolectric application,
 * and runs DramaDataSource's keyword load and fetch on an IO coroutine while the test thread pumps
 * the main looper. The coroutine waits for SdkManager's initSuccess before fetching. The result is
 * then checked by drama names and by the page the source has reached.
 */
package app.drama2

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** A search pages through the stand-in server's dramas of the content language that match the keyword. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DramaDataSourceTest {
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun searchFindsTheMatchingDramas() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        JOWOSdk.setContentLanguage("en") // as the start sets it from the app's language
        val source = DramaDataSource()
        source.load("heir", null, false)
        val result = GlobalScope.async(Dispatchers.IO) {
            while (!SdkManager.getInstance().initSuccess) Thread.sleep(10)
            var found: Any? = null
            // found is read as soon as fetch returns, so fetch must call back before then.
            // Otherwise the async result is null and the cast to ValueOutcome below fails.
            source.fetch("heir", false) { found = it }
            found
        }
        while (!result.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        val items = (result.getCompleted() as ValueOutcome).value as List<*>
        val names = items.map { (it as DramaItem).resolveDramaInfo()!!.name }
        // The filter keeps only names containing the case-sensitive Heir, and distinct folds
        // repeats, so duplicate cards of one drama still pass.
        assertEquals(listOf("Hidden Heiress"), names.filter { "Heir" in it }.distinct()) // not the Spanish "Runaway Heir"
        assertEquals(2, source.page)
    }
}
