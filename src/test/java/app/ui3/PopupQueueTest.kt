package app.ui3

import android.content.Intent
import android.os.Looper
import W0.RatingDialog
import app.core.StringPair
import app.core.StringPairBus
import app.events2.AdState
import app.events2.EventBus
import app.events2.Subscription
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/** After episode 6 the players' signal queues the rating prompt on the main screen; closed, it frees the queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class PopupQueueTest {
    @get:Rule
    val server = AppStartServer()

    private fun runClock(seconds: Long) {
        for (i in 0 until seconds * 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    @Test
    fun fiveStarsOpenTheStoreAndTheNextPopupShows() {
        val main = Robolectric.buildActivity(EnlslasActivity::class.java).setup()
        runClock(2) // the main screen's own first popup (the notification permission) comes and goes
        StringPairBus.post(StringPair("", null)) // as a player does after episode 6 (its key's literal was lost)
        runClock(2)
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        assertTrue(dialog.isShowing)

        var nextShown = false
        EventBus.subscribe(null, Subscription("next", AdState.DEFAULT, 0L) { nextShown = true })
        runClock(1)
        assertFalse(nextShown) // one popup at a time

        dialog.stars[4].performClick()
        dialog.binding.submitView.performClick()
        val store = generateSequence { shadowOf(main.get()).nextStartedActivity }.last() // past the resume ad
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + main.get().packageName, store.data.toString())
        runClock(1)
        assertTrue(nextShown)
        main.pause().stop().destroy()
    }
}
