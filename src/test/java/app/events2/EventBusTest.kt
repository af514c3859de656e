package app.events2

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Two queued popups show one at a time, the higher priority first; one that fails to show frees the turn. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventBusTest {
    @Test
    fun twoQueuedPopupsShowInPriorityOrder() {
        val shown = mutableListOf<String>()
        EventBus.subscribe(null, Subscription("low", AdState.DEFAULT, 0L) { shown += "low" })
        EventBus.subscribe(null, Subscription("high", AdState.HIGH, 0L) { shown += "high" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("high"), shown)

        EventBus.send("high")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("high", "low"), shown)
        EventBus.send("low")
    }

    /** A popup whose show throws gives up its turn: the next one still shows. */
    @Test
    fun aPopupThatFailsToShowFreesItsTurn() {
        val shown = mutableListOf<String>()
        EventBus.subscribe(null, Subscription("broken", AdState.READY, 0L) { error("no window") })
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.subscribe(null, Subscription("next", AdState.READY, 0L) { shown += "next" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("next"), shown)
        EventBus.send("next")
        shadowOf(Looper.getMainLooper()).idle()
    }
}
