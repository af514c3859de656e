/*
 * Loads data through a flow and returns the outcome the collector records. A disabled SDK yields
 * an error, and an already active state yields an empty value. Otherwise the loader runs a
 * channel-flow producer on the IO dispatcher, passes each element to a load step, routes failures
 * to an error handler, and runs a completion step before returning.
 */
package app.coroutine2

import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.ErrorCode
import app.coroutine.ErrorHandlerLambda
import app.sdk.PlayerSdk as SdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

/**
 * 构建加载数据流并收集其结果。
 */
internal class PlayLoader(
    private val items: ArrayList<Any?>,
    private val state: CoroutineState,
) : suspend (CoroutineScope) -> DataResult {
    override suspend operator fun invoke(scope: CoroutineScope): DataResult {
        if (!SdkManager.isSdkEnabled) {
            return ErrorOutcome(ErrorCode.ERROR_ONE)
        }
        if (state.active) {
            return ValueOutcome(emptyList<Any?>(), false)
        }
        // The default of ERROR_FOUR is what callers get if the flow ends without the collector
        // assigning a result.
        val finalResult = Ref.ObjectRef<DataResult>()
        finalResult.element = ErrorOutcome(ErrorCode.ERROR_FOUR)

        // flowOn applies only upstream, so the producer and onEach run on IO while catch,
        // onCompletion and collect stay in the caller's context.
        @Suppress("UNCHECKED_CAST")
        (channelFlow<Any?> { feedListProducer(items, state) } as Flow<DataResult>)
            .onEach { ItemsLoadLambda().invoke(it) }
            .flowOn(Dispatchers.IO)
            .catch(ErrorHandlerLambda(3, null, 2) as suspend FlowCollector<DataResult>.(Throwable) -> Unit)
            .onCompletion(CompletionLambda(finalResult, state, null))
            .collect(TargetCollector(finalResult))

        return finalResult.element
    }
}
