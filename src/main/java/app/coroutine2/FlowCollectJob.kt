/*
 * Loads an outcome through a flow pipeline, gated by the config mode.
 */
package app.coroutine2

import app.data.Outcome as DataResult
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.drama.BaseNavigator
import app.drama.flow.ConfigProvider
import app.drama2.CatchAction
import app.flow.ChannelAdapterFlow
import app.flow.TransformFlow
import app.text.Strings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * The value from ValueProducer goes through ChannelAdapterFlow and TransformFlow, using the
 * navigator and scope, with the upstream on the IO dispatcher and errors handled by CatchAction.
 * The result is whatever RefCollector stored last, or null if nothing was emitted.
 */
suspend fun FlowCollectJob(scope: CoroutineScope, state: CoroutineState): DataResult? {
    val modeEnabled = if (ConfigProvider.getConfig().mode == 1) 1 else 0
    val navigator: BaseNavigator = state
    // Any config mode other than 1 returns ERROR_ONE at once, without building the flow.
    if (modeEnabled == 0) {
        Strings.decode(byteArrayOf())
        navigator.value
        Strings.decode(byteArrayOf())
        return ErrorResult(ErrorCode.ERROR_ONE)
    }
    val resultRef = Ref.ObjectRef<DataResult?>()
    val source = flow(ValueProducer(2, null))
    val adapted = ChannelAdapterFlow(source, 14)
    val flow = TransformFlow(adapted, navigator, scope, 4)
        .flowOn(Dispatchers.IO)
        .catch(CatchAction(3, null, 1))
    // Suspends until the flow completes, so resultRef is final when read below.
    flow.collect(RefCollector(resultRef))
    return resultRef.element
}
