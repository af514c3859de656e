/*
 * Fetches one Tracker page using the current language and emits the result into the collector.
 */
package app.feed

import app.core.Core
import api.Tracker
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitStatus(flow: FlowCollector<Any?>) {
    val key = Core.getLanguage()
    val result = Tracker.fetchPage(1, key, 1, 6, "")
    flow.emit(result)
}
