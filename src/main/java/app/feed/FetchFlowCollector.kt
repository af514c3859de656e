/*
 * Fetches a page through Tracker using the current app language and the loader's cached page
 * number, then emits the result to the collector.
 */
package app.feed

import app.feed.ContentFragment as AdCacheLoader
import kotlinx.coroutines.flow.FlowCollector
import api.Tracker
import app.core.AppUtils as AppHelper

class FetchFlowCollector(private val loader: AdCacheLoader) {

    suspend fun collect(collector: FlowCollector<Any?>, value: Any?) {
        val key = AppHelper.getLanguage()
        val page = loader.pageCache.page
        val result = Tracker.fetchPage(2, key, page, 30, "")
        collector.emit(result)
    }
}
