package app.coroutine2

import app.data.Outcome as DataResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.ErrorCode
import app.flow.ErrorHandlerLambda
import app.sdk.SdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
        if (!SdkManager.isSdkEnabled()) {
            return ErrorOutcome(ErrorCode.ERROR_ONE)
        }
        if (state.active) {
            return ValueOutcome(emptyList(), false)
        }
        val finalResult = Ref.ObjectRef<DataResult>()
        finalResult.element = ErrorOutcome(ErrorCode.ERROR_FOUR)

        channelFlow(FeedListProducer(items, null, state))
            .onEach(ItemsLoadLambda(2, null))
            .flowOn(Dispatchers.IO)
            .catch(ErrorHandlerLambda(state, null, 2))
            .onCompletion(CompletionLambda(finalResult, state, null))
            .collect(TargetCollector(finalResult))

        return finalResult.element
    }
}
