/*
 * Opens the rating dialog in a Robolectric activity, taps one star by zero-based index, checks the
 * star after it, submits, and returns what the onSelect callback received. Index 1 reports 2 and
 * index 4 reports 5, so the picked value is one-based.
 */
package W0

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rating dialog hands on the stars picked, low or high, and closes on submit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingDialogTest {
    private fun rate(star: Int): Int? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        var picked: Int? = null
        val dialog = RatingDialog(activity).apply { onSelect = { picked = it } }
        dialog.show()
        // Runs the posted main-looper work so the dialog's views are in place before a star is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.stars[star].performClick()
        // The star after the tapped one must be at half alpha; the last star has no next one, so
        // the elvis default makes the check pass.
        assertEquals(0.5f, dialog.stars.getOrNull(star + 1)?.alpha ?: 0.5f)
        dialog.binding.submitView.performClick()
        assertFalse(dialog.isShowing)
        return picked
    }

    @Test
    fun lowAndHighStarsAreHandedOn() {
        assertEquals(2, rate(1))
        assertEquals(5, rate(4))
    }
}
