package fenteren.surgenc.advanndin.irrndou

import android.app.Application
import android.content.Context
import android.content.pm.Signature
import app.core.AppUtils
import com.bumptech.glide.PPOPP_2
import databinding.ActivityEnlslasBinding
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// J2, J5 (J4 is LanguageScreenTest)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShellScreensTest {
    // J2: the launcher checks the signing certificate first; a build signed by anyone else stops there
    @Test
    fun launcherRefusesAtTheIntegrityCheck() {
        val app = RuntimeEnvironment.getApplication()
        PPOPP_2.POP9 = app.getSharedPreferences("prefs", Context.MODE_PRIVATE) // as Uppetora sets it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122300d06092a864886f70d01010105000382010f00"))
        val refused = assertThrows(RuntimeException::class.java) {
            Robolectric.buildActivity(StandurroActivity::class.java).create()
        }
        assertEquals("SignatureInvalidException", refused.javaClass.simpleName)
    }

    // J5: a tap on a tab of the main screen shows that tab's page
    @Test
    fun tabClickSwitchesThePage() {
        AppUtils.init(RuntimeEnvironment.getApplication()) // as Uppetora does
        val activity = Robolectric.buildActivity(EnlslasActivity::class.java).setup().get()
        val binding = activity.binding as ActivityEnlslasBinding
        binding.tabLayout.getTabAt(2)!!.select()
        assertEquals(2, binding.viewPager.currentItem)
        activity.finish() // its home pages' late requests then find it gone, not the next test
    }
}
