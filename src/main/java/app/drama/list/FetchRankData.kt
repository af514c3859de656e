/*
 * Restores the saved rank id list into the loader, or clears it when its cache entry has expired.
 * If the network is up, it fetches two rank results (arguments 180 and 365) and merges them
 * through loadRanks within ten seconds. A timeout or empty data triggers one retry, and the
 * callback gets that retry's outcome even if it is null. Without network the callback gets a
 * network failure and nothing is fetched.
 */
package app.drama.list

import app.core.AppUtils as CommonUtils
import app.data.LoadError
import app.data.ErrorOutcome as LoadFailure
import app.data.Outcome as LoadResult
import app.data.RankApi
import json.JsonProvider as GsonProvider
import app.result.ResultUnwrapper
import cache.CacheExpiry
import fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.impris.RankDataListToken
import kotlinx.coroutines.withTimeoutOrNull

suspend fun fetchRankData(p: RankLoader, callback: (LoadResult?) -> Unit) {
    val key = p.cacheKey
    val data: List<String> = if (CacheExpiry.isExpired(key)) {
        // 数据过期了，清空保存的数据
        CommonUtils.getLanguageCode()

        p.savedRankJson
        p.savedRankJson = ""
        emptyList()
    } else {
        // 数据没过期，解析缓存数据

        CommonUtils.getLanguageCode()

        val json = p.savedRankJson
        p.savedRankJson

        val type = RankDataListToken().type

        // The non-null assertion throws if parsing yields null.
        GsonProvider.gson().fromJson<List<String>>(json, type)!!
    }
    // This must be set before loadRanks runs, because loadRanks picks its branch by whether
    // rankList is empty.
    p.rankList = data
    if (!CommonUtils.isNetworkAvailable()) {
        callback(LoadFailure(LoadError.NETWORK))
        return
    }

    val result1 = withTimeoutOrNull(10_000) {
        val serviceTask1 = RankApi.fetchRank(180)
        val serviceTask2 = RankApi.fetchRank(365)

        p.loadRanks(serviceTask1, serviceTask2)
    }
    // A null result1 means the ten-second timeout elapsed.
    if (result1 == null || ResultUnwrapper.dataOf<Any?>(result1).isNullOrEmpty()) {
        // 第一次没有拿到数据时再请求一次
        val result2 = withTimeoutOrNull(10_000) {
            val serviceTask1 = RankApi.fetchRank(180)
            val serviceTask2 = RankApi.fetchRank(365)
            p.loadRanks(serviceTask1, serviceTask2)
        }

        // A second timeout passes null straight to the callback.
        callback(result2)
    } else {

        callback(result1)
    }
}
