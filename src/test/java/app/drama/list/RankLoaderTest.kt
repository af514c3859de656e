package app.drama.list

import android.app.Application
import android.content.Context
import app.core.AppUtils
import app.data.DramaItem
import app.data.RankApi
import app.data.ValueOutcome
import com.bumptech.glide.PPOPP_2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J8: the ranking is built from the recent saved dramas and keeps the saved rank order on the next load. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RankLoaderTest {
    @Test
    fun ranksRecentDramasAndKeepsTheSavedOrder() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        AppUtils.init(app)
        PPOPP_2.POP9 = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        val lang = AppUtils.getLanguageCode()
        val now = System.currentTimeMillis()
        AppUtils.getConfig().insertBatch(listOf(
            DramaItem(sourceId = "r1", id = 1, language = lang, sourceType = "s", createdAt = now, rank = 1),
            DramaItem(sourceId = "r2", id = 2, language = lang, sourceType = "s", createdAt = now, rank = 2),
            DramaItem(sourceId = "old", id = 3, language = lang, sourceType = "s", createdAt = 0L, rank = 9),
        ))
        val loader = RankLoader()
        val first = loader.loadRanks(RankApi.fetchRank(180), RankApi.fetchRank(365)) as ValueOutcome
        val ids = (first.value as List<*>).map { (it as DramaItem).sourceId }
        assertEquals(setOf("r1", "r2"), ids.toSet())
        assertTrue(loader.savedRankJson.contains("r1"))

        loader.rankList = listOf("r1", "r2")
        val second = loader.loadRanks(RankApi.fetchRank(180), RankApi.fetchRank(365)) as ValueOutcome
        assertEquals(listOf("r1", "r2"), (second.value as List<*>).take(2).map { (it as DramaItem).sourceId })
        assertEquals(listOf("r1", "r2"), loader.rankList.take(2))
    }
}
