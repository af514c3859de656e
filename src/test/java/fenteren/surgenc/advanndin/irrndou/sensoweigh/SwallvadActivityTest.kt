/*
 * Tests the search screen against a local server started for each test. Each test initialises the
 * app utilities and both content SDKs and opens the screen, then waits in names for an adapter's
 * list to fill before it checks titles. The second test sets a content language under which the
 * JOWO service matches nothing, so a hit there can only come from the short-play fallback search.
 */
package fenteren.surgenc.advanndin.irrndou.sensoweigh

import android.app.Application
import app.core.AppUtils
import app.data.DramaItem
import com.bytedance.sdk.ixdatra.api.PSSDK
import fenteren.surgenc.advanndin.R
import j.drama.play.jowosdk.sdk.JOWOSdk
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** The search screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwallvadActivityTest {
    /**
     * A new server for each test instance; tearDown stops it after each test.
     */
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    private fun start(): SwallvadActivity {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        JOWOSdk.setContentLanguage(null) // all languages (the language screen's test applies its choice to the SDK)
        PSSDK.init(app, PSSDK.Config.Builder().appId("app").userId("u1")
            .securityKey(app.getString(R.string.short_play_security_key)).build(), null)
        return Robolectric.buildActivity(SwallvadActivity::class.java).setup().get()
    }

    /**
     * Polls up to 1000 times, 20 ms apart (about 20 s plus looper work), running the main looper
     * so results can land. It sees only items added to the list object passed in, not a list the
     * adapter swaps in later. It returns the titles, or an empty list on a timeout.
     */
    private fun names(items: List<Any?>): List<String> {
        for (i in 0 until 1000) {
            if (items.isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return items.map { (it as DramaItem).getTitle() }
    }

    @Test
    fun aSearchFindsTheTitle() {
        val activity = start()
        activity.binding.searchInput.setText("heir")
        activity.submitSearch()
        assertTrue(names(activity.contentAdapter.items).any { "Heir" in it })
    }

    @Test
    fun aSearchTheJowoServiceFindsNothingForFallsBackToTheShortPlaySearch() {
        val activity = start()
        JOWOSdk.setContentLanguage("es") // the JOWO service searches Spanish dramas; the short-play SDK the device's (en)
        activity.binding.searchInput.setText("forbidden") // an English drama
        activity.submitSearch()
        assertTrue(names(activity.contentAdapter.items).any { "Forbidden" in it })
    }

    @Test
    fun anEmptyQueryShowsTheHotList() {
        val activity = start()
        // No text is submitted, so the hot list (held in retryCount) must have items and must be
        // one of the combined adapter's parts.
        assertTrue(names(activity.retryCount.items).isNotEmpty())
        assertTrue(activity.listAdapter.combinedAdapter.adapters.contains(activity.retryCount))
    }
}
