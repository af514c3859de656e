package fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona

import org.junit.After
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.core.AppUtils
import app.data.DramaItem
import kotlinx.coroutines.runBlocking
import app.eltario.IxdaTraDetailListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.Test
import fenteren.surgenc.advanndin.irrndou.opuleyston.CompiencActivity
import fenteren.surgenc.advanndin.AppStartServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The player screen opened on a drama of the library attaches its episode pager on that drama. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class RudeendActivityTest {
    @get:Rule
    val server = AppStartServer() // the SDK's episode requests
    private var activity: RudeendActivity? = null

    @After
    fun tearDown() {
        activity?.finish() // its page's later episode requests then find it gone, not the next test
    }

    private fun open(): RudeendActivity {
        val app = RuntimeEnvironment.getApplication()
        RudeendActivity.prepare(Robolectric.buildActivity(Activity::class.java).get()) // as the main screen does
        // a drama of the stand-in server's catalogue, saved in the library
        runBlocking { AppUtils.progressDao().insertBatch(listOf(DramaItem(sourceId = "1004", id = 1004L, language = "en", sourceType = "s", name = "t", dramaCount = 14))) }
        val intent = Intent(app, RudeendActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, "1004")
        val activity = Robolectric.buildActivity(RudeendActivity::class.java, intent).setup().get()
        this.activity = activity
        // the drama is looked up off the main thread
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.detailFragment != null) break
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun openingADramaAttachesItsDetailPage() {
        val activity = open()
        val page = activity.detailFragment!!
        assertTrue(page.isAdded)
        assertEquals(1004L, activity.ixdaTra!!.id)
    }

    /** The end of the last episode opens the next drama the recommendations pick, in place of this one. */
    @Test
    fun theLastEpisodeOpensTheNextDrama() {
        val activity = open()
        val drama = activity.ixdaTra!!
        IxdaTraDetailListener(activity, activity.playerController!!).onVideoPlayCompleted(drama, drama.total)
        var next: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
            if (next != null && next.component!!.className != CompiencActivity::class.java.name) break // past the resume ad
            Thread.sleep(100)
        }
        assertEquals(RudeendActivity::class.java.name, next!!.component!!.className)
        assertNotEquals("1004", next.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID)!!)
        assertEquals(1, next.getIntExtra(RudeendActivity.EXTRA_EPISODE, 0))
        assertTrue(activity.isFinishing)
    }
}
