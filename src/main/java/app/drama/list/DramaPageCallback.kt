/*
 * Turns one paged response from the jowosdk Callback into a single channel emission, either a list
 * of DramaItem wrappers or null, and then closes the channel.
 */
package app.drama.list

import app.data.DramaItem
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import kotlinx.coroutines.channels.ProducerScope

internal class DramaPageCallback(
    private val scope: ProducerScope<List<DramaItem>?>,
    private val pageType: Int
) : Callback<PageResult<DramaInfo>> {

    override fun result(result: Result<PageResult<DramaInfo>>) {
        when (pageType) {
            // Both page types behave alike. Code 0 with five entries sends five items, while code
            // 0 with an empty list, or any other code, sends null.
            0 -> if (result.code == 0) if (result.data.list.isNotEmpty()) scope.trySend(result.data.list.map { DramaItem(it) }) else scope.trySend(
                null
            ) else scope.trySend(null)

            else -> if (result.code == 0) if (result.data.list.isNotEmpty()) scope.trySend(result.data.list.map { DramaItem(it) }) else scope.trySend(
                null
            ) else scope.trySend(null)
        }
        // Closing right after the single trySend ends the collector's flow. trySend is used
        // because this callback cannot suspend.
        scope.close()
    }
}
