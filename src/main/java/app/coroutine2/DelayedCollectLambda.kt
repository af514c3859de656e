/*
 * Loads the view model's current page, failing with a timeout after ten seconds, and emits the
 * result.
 */
package app.coroutine2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout

suspend fun PageSyncViewModel.delayedCollect(collector: FlowCollector<Any?>) {
    val currentPageId = pageId
    val result = withTimeout(10000L) { loadPage(currentPageId) }
    collector.emit(result)
}
