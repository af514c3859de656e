/*
 * Opens PageSelectorFragment with a count of 10 on an AppCompatActivity and lays out its
 * secondList grid by hand. It clicks the item at adapter position 2, then checks that the callback
 * received 3 and the sheet is no longer showing.
 */
package x0

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.core.AppUtils
import app.eltario.StepRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking episode 3 in the episode picker hands it on and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageSelectorFragmentTest {
    @Test
    fun pickEpisodeThree() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // AppCompat views need an AppCompat theme, and the test Application is a plain
        // Application.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        var picked: Any? = null
        val picker = PageSelectorFragment(activity, "Episodes", 10, "", "", 1, 10, StepRange(1, 0)) { picked = it }
        picker.show()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = picker.binding.secondList
        // The grid is measured and laid out by hand so that it creates its view holders. Without
        // this, findViewHolderForAdapterPosition gives null and the !! below throws. A raw 1000
        // read as a MeasureSpec is UNSPECIFIED mode with size 1000.
        grid.measure(1000, 1000)
        grid.layout(0, 0, 1000, 1000)
        // Position 2 is the third cell. Getting 3 back means the picked values count from 1.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(3, picked)
        assertFalse(picker.isShowing)
    }
}
