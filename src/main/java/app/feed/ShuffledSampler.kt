/*
 * Hands a random sample of up to six items to the callback once per loader, records their ids, and
 * returns the remainder as a success; otherwise returns the lookup outcome unchanged.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import app.data.DramaItem
import app.data.Outcome as DramaResult
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.data.SampleSuccess
import app.result.ResultUnwrapper

class ShuffledSampler(
    val loader: AdCacheLoader,
    val callback: (List<DramaItem>) -> Unit,
) {
    suspend fun sample(): DramaResult {
        val stats = loader.statsLazy.value
        // A null from nextItems becomes an error outcome.
        val found = stats.nextItems() ?: ErrorResult(ErrorCode.ERROR_FOUR)
        val allItems = ResultUnwrapper.unwrapItems(found) ?: emptyList()
        return if (!loader.delivered && allItems.isNotEmpty()) {
            val shuffled = allItems.shuffled()
            // With 10 items, 6 go to the callback and 4 are returned; with 4 items, all go out and
            // an empty list is returned.
            val sampled6 = shuffled.take(6)
            val rest = shuffled.drop(6)
            callback(sampled6)
            // Set only after the callback returns, so a throwing callback leaves delivered false.
            loader.delivered = true
            loader.recordIds(sampled6.map { it.sourceId })
            SampleSuccess(rest.toMutableList(), ResultUnwrapper.unwrapFlag(found))
        } else {
            found
        }
    }
}
