/*
 * Shows ResolutionDialog for a VideoPlayInfo offering High and SuperHigh, with High as the second
 * argument. It lays out the dialog's listView by hand, clicks row 1, and checks that the callback
 * received Resolution.SuperHigh and the dialog is closed.
 */
package x0

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.ss.ttvideoengine.Resolution
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking a definition in the resolution sheet hands it on and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResolutionDialogTest {
    @Test
    fun pickedResolutionIsHandedOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        var picked: Any? = null
        val info = PSSDK.VideoPlayInfo(arrayOf(Resolution.High, Resolution.SuperHigh), Resolution.High)
        val dialog = ResolutionDialog(activity, "Resolution", "", info) { picked = it }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.binding.listView
        // Laying out by hand makes the RecyclerView create its rows, so the lookup below does not
        // give null. A raw 1000 read as a MeasureSpec is UNSPECIFIED mode with size 1000.
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)
        // Row 1 is the second entry of the array, SuperHigh. The assertion therefore requires the
        // rows to follow the array's order.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(Resolution.SuperHigh, picked)
        assertFalse(dialog.isShowing)
    }
}
