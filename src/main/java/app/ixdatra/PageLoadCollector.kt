/*
 * Loads a page outcome, choosing the path from the DramaConfigProvider config. In mode 1 it runs
 * search.fetchAll inside a flow pipeline and collects it here. Any other mode returns an
 * ErrorResult with no fetch. The pipeline wraps the source in TransformFlow and
 * ChannelAdapterFlow, moves upstream work onto Dispatchers.IO, and sends upstream exceptions to
 * ErrorCatchLambda.
 */
package app.ixdatra

import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.data.Outcome as PageResult
import app.drama.flow.DramaConfigProvider
import app.flow.ChannelAdapterFlow
import app.flow.ErrorCatchLambda
import app.flow.TransformFlow
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 后台预加载流采集器：配置 mode 为 1 时经后台流加载页面结果，否则直接返回错误结果。
 */
class PageLoadCollector(
    private val search: MultiSourceSearch,
    private val scope: CoroutineScope
) {
    /**
     * Returns the last value that reaches collect, because each emission overwrites output; it
     * returns null if nothing reaches the collector.
     */
    suspend fun load(): PageResult? {
        val config = DramaConfigProvider.getConfig()
        var output: PageResult? = null

        if (config.mode == 1) {
            val source = flow { emit(captureOrNull<PageResult> { search.fetchAll(it) }) }
            val transformed = TransformFlow(source, 2)
            ChannelAdapterFlow(transformed, search, scope, 1)
                .flowOn(Dispatchers.IO)
                .catch(ErrorCatchLambda(search, null, 1))
                .collect { output = it }
        } else {
            Strings.decode(byteArrayOf())
            search.pendingPages
            Strings.decode(byteArrayOf())
            output = ErrorResult(ErrorCode.ERROR_THREE)
        }

        return output
    }
}
