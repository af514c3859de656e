package app.attribution

import android.content.Intent
import app.core.InterstitialGate
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.CompiencActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import fenteren.surgenc.advanndin.AppStartServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app-open ad shows when a player screen comes back from the background, not when it only resumes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora::class)
class AppLifecycleCallbacksTest {
    @get:Rule
    val server = AppStartServer() // the app's start inits the content SDKs there

    @Test
    fun resumeAdShowsOnReturnFromTheBackgroundOnly() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RudeendActivity::class.java).putExtra(RudeendActivity.EXTRA_DRAMA_ID, "1090")
        val screen = Robolectric.buildActivity(RudeendActivity::class.java, intent).setup()
        val shadow = shadowOf(screen.get())
        InterstitialGate.lastAdTime = 0 // the ad of the cold start (opened without the launcher) is a second past
        shadow.clearNextStartedActivities()

        screen.pause().resume() // a dialog over the screen: the app stays in the foreground
        assertNull(shadow.nextStartedActivity)

        screen.pause().stop().restart().resume() // home, then back to the app (restart starts it again)
        assertEquals(CompiencActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        screen.pause().stop().destroy() // the app goes back to the background for the tests after
    }
}
