package app.drama2

import app.data.Outcome as DataResult
import app.data.ErrorCode
import app.data.ErrorOutcome as Failure
import app.data.ValueOutcome as Success
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Runs a callback-based query for plays and saves each successful page on the IO dispatcher. It
 * returns the outcome that the handlers leave in a shared reference.
 */
internal suspend fun loadPlaysCoroutine(repository: DramaDataSource, query: String): DataResult {
    // While a load is already in progress, this returns an empty success with no more pages
    // instead of starting a second request.
    if (repository.isLoading) return Success(emptyList(), false)
    val result = Ref.ObjectRef<DataResult>()
    // This ERROR_FOUR default is returned unless the collector or the completion handler stores
    // another outcome.
    result.element = Failure(ErrorCode.ERROR_FOUR)
    val playsFlow = callbackFlow(QueryPlaysFlow(repository, query, null))
    val savedFlow = playsFlow.onEach { savePageCoroutine(it) }.flowOn(Dispatchers.IO)
    val ch = savedFlow.catch(ErrorHandler(query, repository, null, 0))
    val collector = ch.onCompletion(CompletionHandler(result, query, repository, null))
    collector.collect(ResultCollector(result))
    return result.element
}
