package fenteren.surgenc.advanndin.irrndou

import android.app.Application
import android.view.View
import app.core.AppUtils
import app.data.LanguageOption
import app.ui.binding.TitleListBinding
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// J4 (J2 and J5 are in ShellScreensTest)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageScreenTest {
    // in the settings, the tapped language becomes the app's language when applied
    @Test
    fun chosenLanguageIsApplied() {
        val before = AppUtils.currentLocale()
        val activity = Robolectric.buildActivity(StrapracActivity::class.java).setup().get()
        val adapter = activity.contentAdapter
        adapter.itemClickListener!!.onItemClick(adapter, View(activity), 1)
        (activity.binding as TitleListBinding).actionButton.performClick()
        assertEquals(LanguageOption.languages[1].locale.language, AppUtils.currentLocale().language)
        AppUtils.applyLocale(before, true) // the language is the app's, kept for the next test class
    }
}
