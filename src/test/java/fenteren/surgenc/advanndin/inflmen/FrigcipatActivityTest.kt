package fenteren.surgenc.advanndin.inflmen

import android.app.Application
import android.content.Context
import android.content.Intent
import app.core.AppUtils
import com.bumptech.glide.PPOPP_2
import android.os.Looper
import app.data.DramaItem
import ixdatra.app.ui.detail.DramaDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import j.drama.play.jowosdk.sdk.JOWOSdk
import standin.StandInServer

/** J11: the JOWO player screen, given its drama by the search, attaches its episode pager with the presenter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrigcipatActivityTest {
    @Test
    fun attachesThePagerOfTheDrama() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // the intent key's literal was lost: Strings.decode gives ""
        val intent = Intent(app, FrigcipatActivity::class.java).putExtra("", "1001")
        val activity = Robolectric.buildActivity(FrigcipatActivity::class.java, intent).setup().get()
        activity.viewModel.value.searchResult.value =
            DramaItem(sourceId = "1001", id = 1001, language = "en", sourceType = DramaItem.SOURCE_DRAMA, name = "A drama", dramaCount = 10)
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.supportFragmentManager.findFragmentById(fenteren.surgenc.advanndin.R.id.main_fragment_container)
        assertTrue(pager is DramaDetailFragment)
        assertSame(pager, activity.playerRef?.get())
        assertSame(activity.presenter, (pager as DramaDetailFragment).ixdaTraDetailPageListener)
    }

    /** The drama's first episode plays: the content SDK gives the pager its drama and the player its first frame. */
    @Test
    fun firstEpisodePlays() {
        val server = StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            AppUtils.init(app)
            PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
            JOWOSdk.init(app, JOWOSdk.Config.Builder().setAppId("test").build()) {} // as the app's start does
            val intent = Intent(app, FrigcipatActivity::class.java).putExtra("", "1001")
            val activity = Robolectric.buildActivity(FrigcipatActivity::class.java, intent).setup().get()
            activity.viewModel.value.searchResult.value =
                DramaItem(sourceId = "1001", id = 1001, language = "en", sourceType = DramaItem.SOURCE_DRAMA, name = "A drama", dramaCount = 10)
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (!activity.isFirstLaunch) break
                Thread.sleep(100)
            }
            assertFalse(activity.isFirstLaunch)
            assertEquals(1, activity.currentIndex)
        } finally {
            server.stop()
        }
    }
}
