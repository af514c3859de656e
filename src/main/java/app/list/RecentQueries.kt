/*
 * Loads one page of drama items, after optionally clearing stored queries, and always reports the
 * outcome through statusCallback. When no network is available, it reports an ERROR_ONE failure
 * instead. On a cleared, non-empty page, the first nine items are handed to threeColumnListener,
 * and the outcome becomes a Success holding only the items after them.
 */
package app.list

import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.Outcome as PageResult
import app.data.ValueOutcome as Success
import app.detail.CaseCallback
import app.detail.ResultCallback
import app.flow.FlowBase
import app.result.unwrapExtra
import app.result.unwrapList
import app.drama.list.isNetworkAvailable
import kotlinx.coroutines.Job

class RecentQueries : FlowBase() {

    var loadJob: Job? = null

    suspend fun loadQueries(
        clearHistory: Boolean,
        threeColumnListener: CaseCallback,
        twoColumnListener: CaseCallback,
        statusCallback: ResultCallback,
    ) {
        // Clearing happens before the network check, so it also runs when offline.
        if (clearHistory) {
            clearQueries()
        }

        val result: PageResult =
            if (CoreUtils.isNetworkAvailable()) {
                fetchResult(clearHistory, threeColumnListener, twoColumnListener)
            } else {
                Failure(ErrorCode.ERROR_ONE)
            }

        statusCallback(result)
    }


    suspend fun fetchResult(
        clearHistory: Boolean,
        threeColumnListener: CaseCallback,
        twoColumnListener: CaseCallback
    ): PageResult {

        val result = fetchPage(2)
        val list = result.unwrapList() ?: ArrayList<DramaItem>()
        // Example: 12 items with clearHistory give a Success holding the last 3. Otherwise the
        // fetched result is returned unchanged.
        return if (list.isNotEmpty() && clearHistory) {

            val take = list.take(9)
            val drop = list.drop(9)
            threeColumnListener(take)
            twoColumnListener(list)

            CoreUtils.getLanguageCode()
            take.map { it.sourceId }.toString()
            drop.map { it.sourceId }.toString()
            take.isEmpty()

            Success(drop.toMutableList(), result.unwrapExtra())
        } else {
            result
        }
    }


}
