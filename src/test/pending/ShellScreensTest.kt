package fenteren.surgenc.advanndin.irrndou

import android.app.Application
import android.content.Context
import android.content.pm.Signature
import android.view.View
import app.core.AppUtils
import app.data.LanguageOption
import app.ui.binding.TitleListBinding
import com.bumptech.glide.PPOPP_2
import databinding.ActivityEnlslasBinding
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity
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

// J2, J4, J5: move to src/test/java once the screens are in the build (see the README's issue 6 group).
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

    // J4: in the settings, the tapped language becomes the app's language when applied
    @Test
    fun chosenLanguageIsApplied() {
        val activity = Robolectric.buildActivity(StrapracActivity::class.java).setup().get()
        val adapter = activity.contentAdapter
        adapter.itemClickListener!!.onItemClick(adapter, View(activity), 1)
        (activity.binding as TitleListBinding).actionButton.performClick()
        assertEquals(LanguageOption.languages[1].locale.language, AppUtils.currentLocale().language)
    }

    // J5: a tap on a tab of the main screen shows that tab's page
    @Test
    fun tabClickSwitchesThePage() {
        AppUtils.init(RuntimeEnvironment.getApplication()) // as Uppetora does
        val activity = Robolectric.buildActivity(EnlslasActivity::class.java).setup().get()
        val binding = activity.binding as ActivityEnlslasBinding
        binding.tabLayout.getTabAt(2)!!.select()
        assertEquals(2, binding.viewPager.currentItem)
    }
}
