package app.eltario

import android.app.Application
import app.core.AppUtils
import app.data.DramaItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J11: the watching progress of a drama is saved to the library database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveProgressTest {
    @Test
    fun progressIsSavedToTheDatabase() = runBlocking {
        AppUtils.init(RuntimeEnvironment.getApplication())
        val dao = AppUtils.progressDao()
        val item = DramaItem(sourceId = "d1", id = 1L, language = "en", sourceType = "s")
        dao.insertBatch(listOf(item))
        item.episodeIndex = 3
        item.startEpisode = 42
        item.progressIndex = 3
        item.lastPlayedAt = 1000L
        saveProgress(item)
        val saved = dao.findByKey("d1")!!
        assertEquals(listOf(3, 42, 3), listOf(saved.episodeIndex, saved.startEpisode, saved.progressIndex))
        assertEquals(1000L, saved.lastPlayedAt)
    }
}
