package fenteren.surgenc.advanndin.inflmen

import android.content.Intent
import app.core.AppUtils
import android.os.Looper
import app.data.DramaItem
import fenteren.surgenc.advanndin.R
import ixdatra.app.ui.detail.DramaDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.runUntil
import com.google.android.gms.ads.interstitial.InterstitialAd
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.entity.response.TagInfo
import java.time.Duration
import kotlinx.coroutines.runBlocking
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import q0.ChooseIndexButton
import q0.HdButton
import x0.ResolutionDialog
import q0.ToggleImageView
import x0.PageSelectorFragment
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

/** The JOWO player screen, given its drama by its search of the library, attaches its episode pager and plays it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class FrigcipatActivityTest {
    @get:Rule
    val server = AppStartServer()
    private var activity: FrigcipatActivity? = null

    @After
    fun tearDown() {
        InterstitialAd.fill = false
        activity?.finish() // the dialog's pages then find it gone when their late requests fail, not the next test
    }

    /** Each test opens its own drama: the library database outlives a test within the run. */
    private fun open(vid: String): FrigcipatActivity {
        val app = RuntimeEnvironment.getApplication()
        // the drama stands in the library as the lists store a JOWO drama (tag 1 = Romance), where the screen's search finds it
        val info = DramaInfo().apply { this.vid = vid.toInt(); language = "en"; name = "A drama"; dramaCount = 10; tagInfos = listOf(TagInfo(1, "en", "Romance", 1)) }
        val drama = DramaItem(info)
        runBlocking { AppUtils.getConfig().insertBatch(listOf(drama)) }
        val intent = Intent(app, FrigcipatActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, drama.sourceId)
        val activity = Robolectric.buildActivity(FrigcipatActivity::class.java, intent).setup().get()
        this.activity = activity
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.playerRef != null) break
            Thread.sleep(20)
        }
        return activity
    }

    /** Opens the drama once the app's start has brought up the content SDKs, and waits for episode 1's first frame. */
    private fun play(vid: String): FrigcipatActivity {
        awaitContentSdks()
        val activity = open(vid)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!activity.isFirstLaunch) break
            Thread.sleep(100)
        }
        return activity
    }

    /** The playing screen's episode pager, once its taps are let through (debounced for 500 ms from the clock's start). */
    private fun pagerOf(activity: FrigcipatActivity) =
        (activity.playerRef!!.get() as DramaDetailFragment).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } }.orEmpty())

    @Test
    fun attachesThePagerOfTheDrama() {
        val activity = open("1001")
        val pager = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
        assertTrue(pager is DramaDetailFragment)
        assertSame(pager, activity.playerRef?.get())
        assertSame(activity.presenter, (pager as DramaDetailFragment).ixdaTraDetailPageListener)
    }

    /** At the end of an episode the pager moves on to the next, and stays there while it plays; the library keeps it. */
    @Test
    fun theEndOfAnEpisodePlaysTheNext() {
        val activity = play("1007")
        val pager = activity.playerRef!!.get() as DramaDetailFragment
        for (second in 0 until 70) { // on the clock, with the network's answers coming in between
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertEquals(1, pager.binding.rootLayout.currentItem)
        assertEquals(2, activity.currentIndex)
        assertEquals(2, runBlocking { AppUtils.getConfig().findByKey(DramaItem.SOURCE_DRAMA + "1007") }!!.episodeIndex) // the progress is saved
    }

    /** Back while a drama plays offers the recommendation dialog, of dramas in its language, instead of leaving; a picked JOWO drama opens and plays in this screen. */
    @Test
    fun backShowsTheRecommendations() {
        val activity = play("1010")
        for (i in 0 until 20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        activity.onBackPressedDispatcher.onBackPressed()
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.playerDialog?.isShowing == true) break
            Thread.sleep(100)
        }
        assertTrue(activity.playerDialog?.isShowing == true)
        assertFalse(activity.isFinishing)
        // in the content language the start set from the app's (English), as the drama is
        assertTrue(activity.playerDialog!!.adapter.items.all { (it as DramaItem).language == "en" })
        // a tap on the offered JOWO drama opens it in this player screen (DramaLauncher goes by the source id's type)
        activity.playerDialog!!.binding.contentView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FrigcipatActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID)!!.startsWith(DramaItem.SOURCE_DRAMA))
        // the picked drama (not in the library) plays; an unknown one closes its screen with a message
        val picked = Robolectric.buildActivity(FrigcipatActivity::class.java, next).setup().get()
        val unknown = Robolectric.buildActivity(FrigcipatActivity::class.java,
            Intent(activity, FrigcipatActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, "jowo99999")).setup().get()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (picked.dramaInfo != null && unknown.isFinishing) break
            Thread.sleep(100)
        }
        assertEquals(next.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID), DramaItem.SOURCE_DRAMA + picked.dramaInfo!!.vid)
        assertTrue(unknown.isFinishing)
        assertEquals(activity.getString(R.string.content_unavailable_tip_content), ShadowToast.getTextOfLatestToast())
        picked.finish()
    }

    /** The end of the drama's last episode offers the recommendation dialog, as back does. */
    @Test
    fun theEndOfTheDramaShowsTheRecommendations() {
        val activity = play("1012")
        for (i in 0 until 20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val drama = activity.dramaInfo!!
        activity.presenter.onEpisodeClicked(drama, drama.dramaCount)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.playerDialog?.isShowing == true) break
            Thread.sleep(100)
        }
        assertTrue(activity.playerDialog?.isShowing == true)
    }

    /** Opens the episode button's picker on the pager and picks [episode] in its grid. */
    private fun pick(pager: DramaDetailFragment, episode: Int) {
        all(pager.requireView()).filterIsInstance<ChooseIndexButton>().first { it.currentInfo != null }.performClick()
        val picker = ShadowDialog.getLatestDialog() as PageSelectorFragment
        val grid = picker.binding.secondList
        grid.measure(1000, 1000)
        grid.layout(0, 0, 1000, 1000)
        grid.findViewHolderForAdapterPosition(episode - 1)!!.itemView.performClick()
    }

    private fun awaitEpisode(activity: FrigcipatActivity, episode: Int) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (activity.currentIndex == episode) break
            Thread.sleep(50)
        }
    }

    /** The episode button opens the picker; picking episode 3 on episode 1 (below the served lock range) plays it. */
    @Test
    fun pickingAnEpisodePlaysIt() {
        val activity = play("1013")
        val pager = pagerOf(activity)
        pick(pager, 3)
        awaitEpisode(activity, 3)
        assertEquals(3, activity.currentIndex)
        assertEquals(2, pager.binding.rootLayout.currentItem)
    }

    /**
     * The start's remote config locks episodes from 4 on, one in every 2; picking episode 4 shows the unlock ad
     * (once the first ask has readied it), and the episode plays when the ad closes.
     */
    @Test
    fun aLockedEpisodePlaysOnceTheUnlockAdCloses() {
        InterstitialAd.fill = true // the ad network fills
        val activity = play("1019")
        val drama = activity.dramaInfo!!
        assertEquals(listOf(4, 6), (1..6).filter { activity.positionMap.get(it) == 1 })
        runUntil { activity.presenter.isEpisodeLocked(drama, 4) }
        pick(pagerOf(activity), 4)
        runUntil { InterstitialAd.showing != null }
        assertEquals(1, activity.currentIndex)
        InterstitialAd.showing!!.close()
        awaitEpisode(activity, 4)
        assertEquals(4, activity.currentIndex)
    }

    /** The HD button opens the resolution sheet of the playing episode. */
    @Test
    fun theHdButtonOpensTheResolutionSheet() {
        val pager = pagerOf(play("1014"))
        all(pager.requireView()).filterIsInstance<HdButton>().first().performClick()
        val sheet = ShadowDialog.getLatestDialog() as ResolutionDialog
        assertTrue(sheet.isShowing)
        assertEquals(1, sheet.resolutionAdapter.items.size)
    }

    /** The collect button of the playing episode puts the drama in my list. */
    @Test
    fun collectPutsTheDramaInMyList() {
        val pager = pagerOf(play("1016"))
        all(pager.requireView()).filterIsInstance<ToggleImageView>().first { it.hasOnClickListeners() }.performClick()
        for (i in 0 until 50) {
            if (runBlocking { AppUtils.getConfig().findByKey(DramaItem.SOURCE_DRAMA + "1016") }!!.featured) break
            Thread.sleep(50)
        }
        assertTrue(runBlocking { AppUtils.getConfig().findByKey(DramaItem.SOURCE_DRAMA + "1016") }!!.featured)
    }
}
