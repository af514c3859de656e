/*
 * Builds a flow pipeline for a query against a DramaDataSource, runs the upstream stages on the IO
 * dispatcher, routes exceptions to an ErrorHandler, and collects into a shared reference whose
 * final value becomes the return value.
 */
package app.drama2

import app.data.Outcome as DataResult
import app.flow.ChannelAdapterFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun collectPlaysCoroutine(scope: CoroutineScope, repository: DramaDataSource, query: String): DataResult? {
    val result = Ref.ObjectRef<DataResult>()
    val statusFlow = flow(StatusFlowCollector(repository, query, null))
    val adaptedFlow = ChannelAdapterFlow(statusFlow, 9)
    val mappedFlow = MappedFlow(adaptedFlow, repository, query, scope, 1).flowOn(Dispatchers.IO)
    val ch = mappedFlow.catch(ErrorHandler(query, repository, null, 3))
    ch.collect(LatestStateCollector(result))
    // This stays null when the collector never stores a value in the reference.
    return result.element
}
