package fenteren.surgenc.advanndin.irrndou

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.ImagenablActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.JostlrtshiActivity
import fenteren.surgenc.advanndin.irrndou.sensoweigh.SwallvadActivity
import fenteren.surgenc.advanndin.runFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A user's first run on a phone of 360 x 740 dp, by touch only: the language screen (behind the launcher's integrity
 * check), the main screen's four tabs, the language settings, the search box and a drama card. Each control is touched
 * at its centre, so one that is 0 px, off the screen or covered by another view fails the walk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class, qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreenWalkTest {
    @get:Rule
    val server = AppStartServer()

    /** Touches [view] at its centre through its window, as a finger would; [view] must be whole on the screen. */
    private fun touch(screen: Activity, view: View) {
        val root = screen.window.decorView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val name = if (view.id == View.NO_ID) view.javaClass.simpleName else root.resources.getResourceEntryName(view.id)
        assertTrue("$name is 0 px", view.isShown && view.width > 0 && view.height > 0)
        assertTrue("$name is off the screen at ${at.toList()}",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        runFor(300)
    }

    /** The activity that [screen] started last, created and shown as the system would. */
    private fun <T : Activity> started(screen: Activity, type: Class<T>): T {
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun firstRunReachesEachTabSearchSettingsAndAPlayerByTouch() {
        assertTrue(awaitContentSdks())
        val language = Robolectric.buildActivity(JostlrtshiActivity::class.java).setup().get()
        runFor(500)
        val rows = language.findViewById<RecyclerView>(R.id.recycler_view)
        touch(language, rows.getChildAt(0)) // English
        assertEquals(0, language.contentAdapter.selectedIndex)
        touch(language, language.findViewById(R.id.tv_header_title)) // apply
        val main = started(started(language, ImagenablActivity::class.java), EnlslasActivity::class.java)
        runFor(2000)

        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        val pages = main.findViewById<ViewPager2>(R.id.view_pager)
        for (i in 0 until tabs.tabCount) {
            touch(main, tabs.getTabAt(i)!!.view)
            assertEquals(i, pages.currentItem)
        }
        touch(main, main.findViewById(R.id.settings_row)) // the profile tab's language row
        started(main, StrapracActivity::class.java).finish()

        touch(main, tabs.getTabAt(0)!!.view)
        touch(main, main.findViewById(R.id.header_layout)) // the home tab's search box
        started(main, SwallvadActivity::class.java).finish()
        touch(main, main.findViewById<RecyclerView>(R.id.tag_list).getChildAt(0)) // the home tab's first drama card
        started(main, FrigcipatActivity::class.java).finish()
        main.finish()
    }
}
