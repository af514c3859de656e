/*
 * Runs a request flow through ChannelAdapterFlow and ChannelFlowBuilder on Dispatchers.IO, handles
 * upstream errors with ErrorHandler, and returns the last ProfileState that LatestValueCollector
 * wrote into a shared Ref.
 */
package app.drama2

import com.ss.ttvideoengine.newRefAfterResult

import app.data.ProfileState
import app.flow.ChannelAdapterFlow
import app.operators.ChannelFlowBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

// 收集请求流，保留最后发出的状态并返回。
class FlowCollectionLambda(private val scope: CoroutineScope) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(result: Any?): ProfileState? {
        val latestRef = newRefAfterResult(result) as Ref.ObjectRef<ProfileState?>

        val requestFlow = flow(FlowSource(2, null))
        val dropped = ChannelAdapterFlow(requestFlow, 7)
        // flowOn shifts only the upstream operators to IO, and collection stays in the caller's
        // context.
        val ioFlow = ChannelFlowBuilder(dropped, scope, 4).flowOn(Dispatchers.IO)
        val safe = ioFlow.catch(ErrorHandler(3, null, 0))
        safe.collect(LatestValueCollector(latestRef))

        return latestRef.element
    }
}
