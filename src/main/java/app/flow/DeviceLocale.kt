/*
 * Handles a flow completion by checking the shared holder. The page source's pending state, cached
 * page and loader name are read only when the holder is an error outcome whose mapped status is
 * FAILED. In every other case the method returns without doing anything.
 */
package app.flow

import mapping.StateMapper
import app.data.ErrorOutcome as ErrorState
import model.LoadStatus
import app.data.UiState
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class DeviceLocale(
    private val holder: Ref.ObjectRef<Any?>,
    private val source: PageSource
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable?) {
        val holder = holder.element
        if (holder is ErrorState) {
            // The safe cast gives null for an outcome that is not a UiState, and null never equals
            // FAILED, so that case returns early.
            val status = (holder as? UiState)?.let { StateMapper.statusOf(it) }
            LoadStatus.NONE
            val failed = status == LoadStatus.FAILED

            if (failed.not()) return
            Strings.decode(byteArrayOf())
            val page = source
            val pending = page.pending
            Strings.decode(byteArrayOf())
            val index = page.cached.page
            page.cacheLoader.name
            Strings.decode(byteArrayOf())
        }
    }
}
