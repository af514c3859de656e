package fenteren.surgenc.advanndin.irrndou

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fenteren.surgenc.advanndin.R
import app.core.AppUtils
import app.data.LanguageOption
import app.ui.binding.TitleListBinding
import fenteren.surgenc.advanndin.irrndou.magros.StrapracActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.JostlrtshiActivity
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import fenteren.surgenc.advanndin.AppStartServer
import fenteren.surgenc.advanndin.layout
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The language screens (the launcher and the main screen are in ShellScreensTest)
@RunWith(RobolectricTestRunner::class)
@Config(application = Uppetora::class)
class LanguageScreenTest {
    @get:Rule
    val server = AppStartServer()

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

    // on the first run, the language screen names each language and marks the first launch done: the launcher then
    // goes on to the main screen
    @Test
    fun firstRunLanguageScreenLetsTheLauncherGoOn() {
        val activity = Robolectric.buildActivity(JostlrtshiActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view).also { layout(it) }
        val names = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
        assertTrue(names.toString(), "日本語" in names)
        assertTrue(Robolectric.buildActivity(StandurroActivity::class.java).get().isFirstLaunch())
    }
}
