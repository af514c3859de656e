package fenteren.surgenc.advanndin.irrndou

import android.content.pm.Signature
import android.os.Looper
import android.view.View
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity
import z0.LinksFragment
import databinding.ActivityEnlslasBinding
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.awaitContentSdks
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The launcher and the main screen (the language screens are in LanguageScreenTest)
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class ShellScreensTest {
    @get:Rule
    val server = AppStartServer()

    // The launcher checks the signing certificate first; a build signed by anyone else stops there
    @Test
    fun launcherRefusesAtTheIntegrityCheck() {
        awaitContentSdks() // once the app's start has run
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122300d06092a864886f70d01010105000382010f00"))
        val refused = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(StandurroActivity::class.java).create()
        }
        assertEquals("SignatureInvalidException", refused.javaClass.simpleName)
    }

    // A tap on a tab of the main screen shows that tab's page; the links tab's rows can be seen and tapped
    @Test
    fun tabClickSwitchesThePage() {
        val activity = Robolectric.buildActivity(EnlslasActivity::class.java).setup().get()
        val binding = activity.binding as ActivityEnlslasBinding
        binding.tabLayout.getTabAt(2)!!.select()
        assertEquals(2, binding.viewPager.currentItem)
        binding.tabLayout.getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val links = activity.supportFragmentManager.fragments.filterIsInstance<LinksFragment>().single()
        assertTrue(links.binding.settingsRow.height > 0)
        links.binding.settingsRow.performClick() // the language row opens the language settings
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.any { it.component!!.className == StrapracActivity::class.java.name })
        activity.finish() // its home pages' late requests then find it gone, not the next test
    }
}
