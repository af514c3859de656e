package app.ixdatra

import app.flow.PagingState
import app.core.AppUtils as CoreUtils
import app.remote.RemoteApi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine flow block that fetches one page and emits the result to the collector.
 */
internal class SearchFlowBlock(private val multiSourceSearch: MultiSourceSearch) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        val currentLocale =
            CoreUtils.currentLocale()
        val pageResult =
            RemoteApi.fetchPage(
                3,
                currentLocale,
                (multiSourceSearch.sourceState as PagingState).page,
                30,
                ""
            )
        collector.emit(pageResult)
    }
}
