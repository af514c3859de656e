package belmero.convimpos.subrouse.enroldwell

import android.content.Intent
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import fenteren.surgenc.advanndin.AppStartServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// J3: the trampoline
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class BarereActivityTest {
    @get:Rule
    val server = AppStartServer() // the app's start inits the content SDKs there

    @Test
    fun relaunchesTheAppWithItsExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BarereActivity::class.java).putExtra("drama", "1001")
        val activity = Robolectric.buildActivity(BarereActivity::class.java, intent).create().get()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StandurroActivity::class.java.name, next.component!!.className)
        assertEquals("1001", next.getStringExtra("drama"))
        assertTrue(activity.isFinishing)
    }
}
