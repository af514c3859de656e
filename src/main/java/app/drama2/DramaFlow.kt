/*
 * Runs a keyword search as a flow and turns it into a single LoadResult. Results are stored on the
 * IO dispatcher, errors are passed to ErrorHandler, and the final value is read from a shared
 * reference that the collector and completion step can set.
 */
package app.drama2

import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.Outcome as LoadResult
import app.data.ValueOutcome as Success
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class DramaFlow(
    private val owner: DramaDataSource,
    private val keyword: String
) {
    suspend fun run(): LoadResult {
        // A closed source returns an empty success at once and starts no search.
        if (owner.closed) {
            return Success(listOf<Any>(), false)
        }
        // Shared with the completion handler and the collector, which may replace it.
        val result = Ref.ObjectRef<LoadResult>()
        // The default is a failure, so a flow that emits nothing still returns an error.
        result.element = Failure(ErrorCode.ERROR_FOUR)

        KeywordSearch(owner, keyword)
            .onEach {
                ResultListCollector().invoke(it)
            }
            .flowOn(Dispatchers.IO)
            .catch {
                ErrorHandler(keyword, owner).invoke(it)
            }
            .onCompletion {
                StateUpdater(result, keyword, owner).invoke(it)
            }
            .collect(ResultCollector(result))

        return result.element
    }
}
