/*
 * Calls PageNavigator.loadPage four times with the same key and a pool of three dramas, d1 to d3.
 * It checks that neighbouring picks always differ and that they follow a fixed order.
 */
package app.coroutine

import android.app.Application
import app.core.AppUtils
import app.data.DramaItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The picker never shows the same drama twice in a row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageNavigatorTest {
    @Test
    fun skipsTheDramaShownLast() = runBlocking {
        AppUtils.init(RuntimeEnvironment.getApplication())
        val pool = (1L..3L).map { DramaItem(sourceId = "d$it", id = it, language = "en", sourceType = "drama") }
        val nav = PageNavigator()
        // The lambda hands back the whole pool on each call; the picks come out d2, d3, d1, d2, so
        // the order moves on past the drama shown last instead of repeating it.
        val picks = (1..4).map { nav.loadPage("j27", false) { pool }!!.sourceId }
        for (i in 1 until picks.size) assertNotEquals(picks[i - 1], picks[i])
        assertEquals(listOf("d2", "d3", "d1", "d2"), picks)
    }
}
