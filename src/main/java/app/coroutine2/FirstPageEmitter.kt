package app.coroutine2

import app.core.AppUtils as CoreHelper
import app.remote.PageRepository
import kotlinx.coroutines.flow.FlowCollector

class FirstPageEmitter {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val key = CoreHelper.getCurrentKey()
        collector.emit(PageRepository.loadPage(4, key, 1, 10, ""))
    }
}
