package app.drama.list

import app.data.DramaItem
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import kotlinx.coroutines.channels.ProducerScope

internal class DramaPageCallback(
    private val scope: ProducerScope<List<DramaItem>?>,
    private val pageType: Int
) : Callback {

    override fun result(result: Result) {
        when (pageType) {
            0 -> if (result.code == 0) if ((result.data as PageResult).list.isNotEmpty()) scope.trySend((result.data as PageResult).list.map { DramaItem(it) }) else scope.trySend(
                null
            ) else scope.trySend(null)

            else -> if (result.code == 0) if ((result.data as PageResult).list.isNotEmpty()) scope.trySend((result.data as PageResult).list.map { DramaItem(it) }) else scope.trySend(
                null
            ) else scope.trySend(null)
        }
        scope.close()
    }
}
