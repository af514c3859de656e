package fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.relerpos

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import app.core.AppUtils
import app.ixdatra.detail.IxdaTraDetailHostFragment
import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import android.view.View
import app.items.PlayerViewHolder
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment
import fenteren.surgenc.advanndin.runUntil
import standin.StandInServer

/** The detail pager, started directly (nothing in the app opens it), shows a play a page and opens it on a tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbsoumblActivityTest {
    private val server = StandInServer.start() // the detail page's episode requests

    @After
    fun tearDown() = server.stop()

    /** Starts the pager on [items], with the SDK prepared as the main screen prepares it. */
    private fun open(items: List<IxdaTra>): ActivityController<AbsoumblActivity> {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        RudeendActivity.prepare(Robolectric.buildActivity(Activity::class.java).get())
        AbsoumblActivity.initialItems = items
        return Robolectric.buildActivity(AbsoumblActivity::class.java).setup()
    }

    @Test
    fun pageShowsItsPlayAndATapOpensThePlayer() {
        // two of the catalogue's dramas (an unknown one: aFailedEpisodeRequestEndsTheLoading)
        val controller = open(listOf(IxdaTra(1001L, "First", 12, 0, "", "", "en"), IxdaTra(1002L, "Second", 19, 0, "", "", "es")))
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<IxdaTraDetailHostFragment>().single()
        assertEquals("First", page.binding.titleView.text.toString())
        assertTrue(page.playerFragment!!.isAdded)

        page.binding.clickLayout.performClick()
        assertEquals(RudeendActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.destroy()
    }

    /** A drama the server doesn't know: the page's episode request fails, and its player stops showing the loading. */
    @Test
    fun aFailedEpisodeRequestEndsTheLoading() {
        val controller = open(listOf(IxdaTra(7L, "Unknown", 10, 0, "", "", "en")))
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<IxdaTraDetailHostFragment>().single()
        val detail = page.playerFragment as PremiumIxdaTraDetailFragment
        val holder = { PremiumIxdaTraDetailFragment.getPlayPageAdapter(detail)?.currentViewHolder as? PlayerViewHolder }
        runUntil { holder()?.loadingView?.visibility == View.GONE }
        assertEquals(View.GONE, holder()!!.loadingView.visibility)
        controller.destroy()
    }
}
