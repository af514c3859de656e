package analytics

import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.bumptech.glide.PPOPP_2
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The widgets' evening prompt (16:00 to 22:00, up to a daily limit) and the once-a-day event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        PPOPP_2.POP9 = RuntimeEnvironment.getApplication().getSharedPreferences("analytics", Context.MODE_PRIVATE)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's "today" is the app's
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /** Moves the default time zone so that the local hour now is [hour]. */
    private fun atHour(hour: Int) {
        var offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        if (offset > 14) offset -= 24
        if (offset < -12) offset += 24
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    @Test
    fun eveningPromptShowsInItsWindowUpToTheDailyLimit() {
        atHour(10)
        assertFalse(Analytics.canShowEveningPrompt(1, "widget"))
        atHour(18)
        assertTrue(Analytics.canShowEveningPrompt(1, "widget"))
        Analytics.incrementEventCount("widget") // the widget posted its prompt
        assertFalse(Analytics.canShowEveningPrompt(1, "widget"))
        assertTrue(Analytics.canShowEveningPrompt(0, "widget")) // no limit
    }

    @Test
    fun onceADayEventLogsOnce() {
        assertTrue(Analytics.shouldLogOnce("open"))
        Analytics.recordDailyEvent("open")
        assertFalse(Analytics.shouldLogOnce("open"))
    }
}
