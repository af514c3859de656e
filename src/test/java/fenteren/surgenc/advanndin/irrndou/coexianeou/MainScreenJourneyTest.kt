package fenteren.surgenc.advanndin.irrndou.coexianeou

import app.feed.HomeFeedFragment
import app.core.AppUtils
import app.data.DramaItem
import app.eltario.saveProgress
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.fragments
import fenteren.surgenc.advanndin.layout
import fenteren.surgenc.advanndin.runFor
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** As a user goes: the app's start, the main screen, away and back, a tap on a For You card, its player, and again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class MainScreenJourneyTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun aDramaTappedOnTheMainScreenPlaysFromEpisodeOneAndKeepsItsPosition() {
        assertTrue(awaitContentSdks())
        val main = Robolectric.buildActivity(EnlslasActivity::class.java).setup()
        runFor(3000)
        main.pause().stop()
        main.restart().start().resume() // away and back
        runFor(1000)

        val screen = main.get()
        val root = screen.window.decorView
        layout(root)
        // a card of the home For You grid
        val feed = fragments(screen.supportFragmentManager).filterIsInstance<HomeFeedFragment>().first()
        val grid = feed.binding.recyclerView
        layout(grid)
        // the first JOWO drama's card (the library, which the tests share, may put others first)
        val at = feed.adapter.items.indexOfFirst { (it as DramaItem).sourceId.startsWith(DramaItem.SOURCE_DRAMA) }
        grid.scrollToPosition(at)
        grid.layout(0, 0, 1080, 1920)
        val tap = {
            grid.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
            shadowOf(screen).nextStartedActivity
        }
        val tapped = tap()
        assertEquals(FrigcipatActivity::class.java.name, tapped.component!!.className)
        val dramaId = tapped.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID)!!

        val player = Robolectric.buildActivity(FrigcipatActivity::class.java, tapped).setup()
        for (i in 0 until 100) {
            if (!player.get().isFirstLaunch) break // episode 1's first frame
            runFor(100)
        }
        assertFalse(player.get().isFirstLaunch)
        assertEquals(1, player.get().currentIndex)
        for (second in 0 until 5) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
        player.pause().stop()
        runFor(500)
        val saved = runBlocking { AppUtils.getConfig().findByKey(dramaId) }!!
        assertEquals(1, saved.episodeIndex)
        assertTrue(saved.progressIndex > 0) // the position reads back
        player.destroy()

        // tapped again, the drama reopens at its saved episode (2), not at episode 1
        runBlocking { saveProgress(saved.copy(episodeIndex = 2)) }
        val again = Robolectric.buildActivity(FrigcipatActivity::class.java, tap()).setup()
        for (i in 0 until 50) {
            if (again.get().dramaInfo != null) break
            runFor(100)
        }
        assertEquals(2, again.get().playIndex)
        again.destroy()
        main.pause().stop().destroy()
    }
}
