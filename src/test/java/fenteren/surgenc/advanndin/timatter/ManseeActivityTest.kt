package fenteren.surgenc.advanndin.timatter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.core.AppUtils
import app.data.DramaItem
import app.dialog.PlayerEventListener
import remote.RemoteConfig
import com.google.android.gms.ads.interstitial.InterstitialAd
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.Test
import app.eltario.PagerDialog
import org.robolectric.shadows.ShadowDialog
import fenteren.surgenc.advanndin.AppStartServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The premium player screen locks an episode of the start's remote config once the unlock ad (of the settings' unit) is ready, and opens it when the ad closes; back offers the recommendations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class ManseeActivityTest {
    @get:Rule
    val server = AppStartServer()
    private var activity: ManseeActivity? = null

    @After
    fun tearDown() {
        InterstitialAd.fill = false
        activity?.finish()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theUnlockAdOpensTheLockedEpisode() {
        val app = RuntimeEnvironment.getApplication()
        RudeendActivity.prepare(Robolectric.buildActivity(Activity::class.java).get())
        runBlocking { AppUtils.progressDao().insertBatch(listOf(DramaItem(sourceId = "1005", id = 1005L, language = "en", sourceType = "s", name = "t", dramaCount = 10))) }
        InterstitialAd.fill = true // the ad network fills
        idleUntil { RemoteConfig.firstIndex != Int.MAX_VALUE } // the start's remote config: episode 4 on, one in every 2
        val intent = Intent(app, ManseeActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, "1005")
        val activity = Robolectric.buildActivity(ManseeActivity::class.java, intent).setup().get()
        this.activity = activity
        idleUntil { activity.detailFragment != null }
        val drama = activity.playerController!!
        val listener = PlayerEventListener(drama, activity, activity.playJob)

        idleUntil { listener.isNeedBlock(drama, 4) } // the first ask preloads the unlock ad
        assertTrue(listener.isNeedBlock(drama, 4))
        assertFalse(listener.isNeedBlock(drama, 5))
        var opened = false
        listener.showAdIfNeed(drama, 4) { opened = true }
        idleUntil { InterstitialAd.showing != null }
        assertFalse(opened)
        assertEquals(1, activity.pageStates.get(4)) // locked while the ad is on screen
        InterstitialAd.showing!!.close()
        idleUntil { opened }
        assertTrue(opened)
        assertEquals(0, activity.pageStates.get(4))
    }

    /** Back, once an episode has played, offers the recommendation dialog instead of closing the screen, also when no
     *  recommendation is found (run alone, the feeds are still empty). */
    @Test
    fun backOffersTheRecommendations() {
        val app = RuntimeEnvironment.getApplication()
        RudeendActivity.prepare(Robolectric.buildActivity(Activity::class.java).get())
        runBlocking { AppUtils.progressDao().insertBatch(listOf(DramaItem(sourceId = "1006", id = 1006L, language = "en", sourceType = "s", name = "t", dramaCount = 10))) }
        val intent = Intent(app, ManseeActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, "1006")
        val activity = Robolectric.buildActivity(ManseeActivity::class.java, intent).setup().get()
        this.activity = activity
        idleUntil { activity.detailFragment != null }
        PlayerEventListener(activity.playerController!!, activity, activity.playJob).onIxdaTraPlayed(null, 1, null) // an episode played
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { (ShadowDialog.getLatestDialog() as? PagerDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as PagerDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }
}
