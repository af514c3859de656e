/*
 * Starts the server, then initializes AppUtils, the preferences slot PPOPP_2.POP9 and JOWOSdk. It
 * adds ContentFragment to a bare activity and waits for the banner to fill with the server's
 * dramas. Both waits pump the main looper, because the SDK's init result and the banner's data
 * arrive through posted work. The server starts when the test instance is created and stops after
 * the test.
 */
package app.detail

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.core.AppUtils
import app.data.DramaItem
import app.drama.SdkManager
import com.bumptech.glide.PPOPP_2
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

// The home discover tab
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverTabTest {
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun discoverTabShowsTheServersDramas() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        // Loops until SdkManager reports init success, idling the main looper and sleeping 10 ms
        // each round.
        while (!SdkManager.getInstance().initSuccess) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ContentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Gives the banner up to 20 seconds to fill; if it stays empty, the loop ends and the
        // check below fails.
        val end = System.currentTimeMillis() + 20_000
        while (tab.binding.banner.data.isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // the banner shows the "Trending" block, with Hidden Heiress (1001)
        assertTrue(tab.binding.banner.data!!.any { (it as DramaItem).id == 1001L })
        // The banner controller must hold items too, not only the banner's data.
        assertTrue(tab.getBannerController().itemCount > 0)
    }
}
