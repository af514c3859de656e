/*
 * Builds a ranking of up to ten dramas from two fetched results and keeps the chosen ids both in
 * rankList and in a string preference stored under cacheKey. With no saved ranks and no error, it
 * samples a fresh shuffled set. With saved ranks, it refetches those dramas, tops them up with
 * unseen ones and keeps the saved order. A merged error from the inputs is returned instead of
 * data.
 */
package app.drama.list

import app.core.AppUtils as CommonUtils
import app.data.DramaItem
import app.data.LoadError
import app.data.ErrorOutcome as LoadFailure
import app.data.Outcome as LoadResult
import app.data.ValueOutcome as LoadSuccess
import app.data.RankApi
import app.errors.ErrorMerger
import app.flow.BaseLoader
import prefs.preference as stringPreference
import app.result.ResultUnwrapper
import w1.ApiUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

class RankLoader : BaseLoader() {
    var rankList: List<String> = emptyList()
    val cacheKey: String by lazy { "76348f" }
    /**
     * Persisted under cacheKey with a default of ""; fetchRankData reads it back and clears it
     * when the entry expires.
     */
    var savedRankJson: String by stringPreference("", cacheKey)
    var job: Job? = null

    suspend fun loadRanks(serviceTask1: LoadResult, serviceTask2: LoadResult): LoadResult {

        val zone = ErrorMerger.merge(ResultUnwrapper.errorOf(serviceTask1), ResultUnwrapper.errorOf(serviceTask2))
        val error = LoadError.NONE

        var recent7Days: List<DramaItem> = ResultUnwrapper.dataOf(serviceTask1) ?: emptyList()
        var recent180Days: List<DramaItem> = ResultUnwrapper.dataOf(serviceTask2) ?: emptyList()
        // With ten or more items in each list, take(10) keeps the first five of each, which are
        // then shuffled; the takeLast parts only contribute when a list is shorter than five.
        val combined = (recent7Days.take(5) + recent180Days.take(5) + recent7Days.takeLast(5) + recent180Days.takeLast(5))
            .take(10)
            .shuffled()
        if (rankList.isEmpty() && zone == null) {

            val rankJson = CommonUtils.toJson(combined.map { it.sourceId })
            savedRankJson = rankJson

            val cacheKey = this@RankLoader.cacheKey
            ApiUtils.recordHit(cacheKey)

            CommonUtils.getLanguageCode()

            savedRankJson

            combined.map { it.sourceId }

            // The preference has already been written at this point, even when the result is
            // empty.
            if (combined.isEmpty()) {
                return LoadFailure(LoadError.EMPTY)
            }
            return LoadSuccess(combined.toMutableList(), false)
        } else if (zone != null) {

            return LoadFailure(zone)
        } else {
            val allDramas = recent7Days + recent180Days
            allDramas.map { it.sourceId }

            // 按已保存的排行 id 取回对应的剧集
            val existingDramas = withTimeoutOrNull(5000) {
                RankApi.fetchDramas(rankList)
            } ?: mutableListOf()
            val existingDramaIds = existingDramas.map { it.sourceId }
            val newDramas = allDramas.filter { it.sourceId !in existingDramaIds }.shuffled()

            // For example, seven refetched dramas get three of the shuffled new ones appended.
            if (existingDramas.size < 10) {
                val needed = 10 - existingDramas.size
                val additional = newDramas.take(needed)
                existingDramas.addAll(additional)
            }

            // 保持原有排行的顺序，新补充的排在后面
            val finalRankList = existingDramas.sortedWith { o1, o2 ->
                val index1 = rankList.indexOf(o1.sourceId)
                val index2 = rankList.indexOf(o2.sourceId)

                when {
                    // Saved ids keep their saved positions and unsaved ones sort after them;
                    // sortedWith is stable, so the appended dramas keep their shuffled order.
                    index1 != -1 && index2 != -1 -> index1.compareTo(index2)
                    index1 != -1 -> -1
                    index2 != -1 -> 1
                    else -> 0
                }
            }
            this@RankLoader.rankList = finalRankList.map { it.sourceId }

            // This reads the rankList just reassigned above, so the saved JSON matches the new
            // order.
            val zonefinalRankJson = CommonUtils.toJson(rankList)
            savedRankJson = zonefinalRankJson

            if (finalRankList.isEmpty()) {
                return LoadFailure(LoadError.EMPTY)
            }
            return LoadSuccess(finalRankList.toMutableList(), false)
        }
    }

}
