/*
 * Chains LoadDramasBlock through ChannelAdapterFlow and DramaListFlow, runs those stages on
 * Dispatchers.IO, and sends exceptions to LoadErrorHandler. flowOn moves only earlier stages, so
 * catching and collecting stay in the caller's context.
 */
package app.drama2

import app.flow.ChannelAdapterFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * 按 key 从数据源构建流，切换调度器并交给 LoadErrorHandler 处理异常后收集，返回收集器写入的结果
 */
suspend fun CoroutineScope.loadResult(needshortids: DramaDataSource, key: String): Any? {
    var result = Ref.ObjectRef<Any?>()
    var promise1 = flow(LoadDramasBlock(needshortids, key, null))
    var promise2 = ChannelAdapterFlow(promise1, 8)
    var promise3 = DramaListFlow(promise2, needshortids, key, this@loadResult, 0).flowOn(Dispatchers.IO)
    var promise4 = promise3.catch(LoadErrorHandler(key, needshortids, null, 2))
    val collectHandler = ResultCollector(result)
    promise4.collect(collectHandler)
    // Stays null if ResultCollector never writes.
    return result.element
}
