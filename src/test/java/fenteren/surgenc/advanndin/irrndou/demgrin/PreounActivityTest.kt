package fenteren.surgenc.advanndin.irrndou.demgrin

import android.app.Application
import android.os.Looper
import app.core.AppUtils
import app.data.DramaItem
import app.listing.ListFragment
import fenteren.surgenc.advanndin.bentinl.Bidlec
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The history / my-list screen (started directly: nothing in the app opens it) lists the saved dramas of the
 * current language from the local database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreounActivityTest {
    @Test
    fun listsSavedDramasOfTheLanguage() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        val lang = AppUtils.getLanguageCode()
        thread { Bidlec.getDatabase(app).clearAllTables() }.join() // the library database is the JVM's: other classes saved theirs
        runBlocking {
            AppUtils.getConfig().insertBatch(listOf("a" to lang, "x" to "zz").map { (id, language) ->
                DramaItem(sourceId = id, id = 1, language = language, sourceType = DramaItem.SOURCE_DRAMA, lastPlayedAt = 5L, name = id, coverUrl = "c")
            })
        }
        val activity = Robolectric.buildActivity(PreounActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ListFragment>().single()
        val deadline = System.currentTimeMillis() + 5000
        while (list.contentAdapter.items.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("a"), list.contentAdapter.items.map { (it as DramaItem).sourceId })
    }

    /** A rotation restores the list fragment; the recreated screen adds no second one over it. */
    @Test
    fun recreatedScreenKeepsOneList() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(PreounActivity::class.java).setup().recreate().get()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ListFragment>().size)
    }
}
