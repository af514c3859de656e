package app.detail

import android.app.Application
import android.content.Context
import app.core.AppUtils
import app.data.DramaItem
import app.data.ValueOutcome
import app.drama.SdkManager
import com.bumptech.glide.PPOPP_2
import j.drama.play.jowosdk.sdk.JOWOSdk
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

/** J6: the home tab's model loads the banner block and the feed pages from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedViewModelTest {
    private val server = StandInServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun startLoadShowsTheBannerAndTheFeed() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {}
        while (!SdkManager.getInstance().initSuccess) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        val model = FeedViewModel()
        model.startLoad(true)
        val end = System.currentTimeMillis() + 20_000
        while ((model.searchHolder.job != null || model.retryLive.value == null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
        // banner: the "Trending" block, with Hidden Heiress (1001)
        assertTrue(model.bannerItems.value!!.any { it.id == 1001L })
        val page = (model.retryLive.value as ValueOutcome).value as List<*>
        assertTrue(page.isNotEmpty())
        assertEquals(2, model.retryState.value)
        assertTrue(model.items.isNotEmpty() && model.items.all { it is DramaItem })
    }
}
