/*
 * Fetches one page for the current language and emits the result into the given collector as a
 * single value.
 */
package app.coroutine2

import app.core.AppUtils as CoreHelper
import api.Tracker as PageRepository
import kotlinx.coroutines.flow.FlowCollector

class FirstPageEmitter {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val key = CoreHelper.getLanguage()
        collector.emit(PageRepository.fetchPage(4, key, 1, 10, ""))
    }
}
