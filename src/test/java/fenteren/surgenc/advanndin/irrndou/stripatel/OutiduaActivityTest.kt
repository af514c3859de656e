package fenteren.surgenc.advanndin.irrndou.stripatel

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J14: the in-app web page, started directly (nothing in the app opens it), loads the URL it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutiduaActivityTest {
    @Test
    fun loadsTheGivenPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OutiduaActivity::class.java)
            .putExtra(OutiduaActivity.EXTRA_URL, "http://127.0.0.1/about")
        val activity = Robolectric.buildActivity(OutiduaActivity::class.java, intent).setup().get()
        assertEquals("http://127.0.0.1/about", shadowOf(activity.binding.firstView as WebView).lastLoadedUrl)
    }
}
