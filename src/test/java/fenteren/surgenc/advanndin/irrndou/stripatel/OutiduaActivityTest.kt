/*
 * Starts the web page screen with a URL extra and a title extra, then checks, through
 * Robolectric's WebView shadow, that the URL and not the title was the last page loaded.
 */
package fenteren.surgenc.advanndin.irrndou.stripatel

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The in-app web page, started directly (nothing in the app opens it), loads the URL it is given, not its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class OutiduaActivityTest {
    @get:Rule
    val server = AppStartServer()

    @Test
    fun loadsTheGivenPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OutiduaActivity::class.java)
            .putExtra(OutiduaActivity.EXTRA_URL, "http://127.0.0.1/about")
            .putExtra(OutiduaActivity.EXTRA_TITLE, "About")
        val activity = Robolectric.buildActivity(OutiduaActivity::class.java, intent).setup().get()
        // lastLoadedUrl records the argument of loadUrl without fetching anything, so the address
        // does not need to answer.
        assertEquals("http://127.0.0.1/about", shadowOf(activity.binding.firstView as WebView).lastLoadedUrl)
    }
}
