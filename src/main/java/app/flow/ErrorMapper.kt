/*
 * Turns a flow failure into an error outcome: ErrorClassifier maps the throwable to a status, and
 * the status is wrapped in ErrorState and emitted downstream.
 */
package app.flow

import errors.ErrorClassifier
import app.data.ErrorOutcome as ErrorState
import model.LoadStatus
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorMapper(
    private val mode: Int,
    private val source: PageSource
) {
    // Maps a flow failure to an error state and emits it downstream.
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        Strings.decode(byteArrayOf())
        val page = source
        val pending = page.pending
        Strings.decode(byteArrayOf())
        // When mode is 0, the cached page's index is read; any other mode reads the current page's
        // index.
        val index = if (mode == 0) page.cached.index else page.current.index
        page.type.name
        Strings.decode(byteArrayOf())
        e.toString()
        LoadStatus.NONE
        val status = ErrorClassifier.classify(e)
        val state = ErrorState(status)
        collector.emit(state)
    }
}
