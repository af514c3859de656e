package app.listing

import android.app.Application
import android.os.Looper
import app.core.AppUtils
import app.data.DramaItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J9: the history / my-list model loads the saved dramas of the current language from the local database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListViewModelTest {
    @Test
    fun loadsSavedDramasOfTheLanguage() {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        val lang = AppUtils.getLanguageCode()
        runBlocking {
            AppUtils.getConfig().insertBatch(listOf(
                DramaItem(sourceId = "a", id = 1, language = lang, sourceType = "s", lastPlayedAt = 5L),
                DramaItem(sourceId = "x", id = 2, language = "zz", sourceType = "s", lastPlayedAt = 5L),
            ))
        }
        val model = ListViewModel()
        model.reload()
        val deadline = System.currentTimeMillis() + 5000
        while (model.items.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the library database is the JVM's: other test classes may have saved dramas of their own
        val ids = (model.items.value!!.value as List<*>).map { (it as DramaItem).sourceId }
        assertTrue("a" in ids && "x" !in ids)
    }
}
