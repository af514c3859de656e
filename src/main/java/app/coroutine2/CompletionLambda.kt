package app.coroutine2

import app.data.Outcome as DataResult
import app.holder.EmptyRegistry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** PlayLoader's onCompletion: the load is over (state no longer active); logs the result it ends with. */
internal class CompletionLambda(
    private val result: Ref.ObjectRef<DataResult>,
    private val state: CoroutineState,
    private val completion: Any?,
) : suspend (FlowCollector<DataResult>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DataResult>, cause: Throwable?) {
        state.active = false
        EmptyRegistry.log("${result.element}")
    }
}
