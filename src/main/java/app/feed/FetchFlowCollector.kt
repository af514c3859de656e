package app.feed

import app.feed.ContentFragment as AdCacheLoader
import kotlinx.coroutines.flow.FlowCollector
import app.api.ApiProvider
import app.core.AppUtils as AppHelper

class FetchFlowCollector(private val loader: AdCacheLoader) {

    suspend fun collect(collector: FlowCollector<Any?>, value: Any?) {
        val key = AppHelper.currentKey()
        val pageSize = loader.pageCache.pageSize
        val result = ApiProvider.fetchPage(2, key, pageSize, 30, "")
        collector.emit(result)
    }
}
