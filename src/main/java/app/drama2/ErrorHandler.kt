/*
 * Builds a suspend error action for a LoadState flow: given a throwable, it emits exactly one
 * LoadError into the receiving collector. Its shape, a FlowCollector-receiver lambda taking a
 * Throwable, matches the action that kotlinx.coroutines' Flow.catch expects. The variant picks the
 * branch, which reads one page property of the source before emitting.
 */
package app.drama2

import app.data.ErrorKind
import app.data.LoadError
import app.data.LoadState
import app.error.ErrorMapper
import app.text.Strings
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector

// Error handler for a drama load flow. The log message parts are still evaluated. Variants 0 and 1
// emit a fixed error kind; the others emit the kind mapped from the throwable.
internal fun loadErrorHandler(
    source: DramaDataSource,
    variant: Int,
): suspend FlowCollector<LoadState>.(Throwable) -> Unit = { e ->
    when (variant) {
        // Reads detailPage; the throwable only gets stringified, so any failure reports
        // LOAD_FAILED.
        0 -> {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            source.detailPage
            Strings.decode(byteArrayOf())
            Objects.toString(e)
            emit(LoadError(ErrorKind.LOAD_FAILED))
        }
        // Like variant 0 except that it reads searchPage.
        1 -> {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            source.searchPage
            Strings.decode(byteArrayOf())
            Objects.toString(e)
            emit(LoadError(ErrorKind.LOAD_FAILED))
        }
        2 -> {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            source.feedPage
            Strings.decode(byteArrayOf())
            Objects.toString(e)
            ErrorKind.DEFAULT
            // The kind depends on the throwable, so different exceptions can produce different
            // LoadError kinds.
            val kind = ErrorMapper.kindOf(e)
            emit(LoadError(kind))
        }
        else -> {
            // Every other variant, including negative values, runs the same steps as variant 2.
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            source.feedPage
            Strings.decode(byteArrayOf())
            Objects.toString(e)
            ErrorKind.DEFAULT
            val kind = ErrorMapper.kindOf(e)
            emit(LoadError(kind))
        }
    }
}
