package app.drama2

import app.data.LoadState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Keeps the last state emitted by the flow in [result].
class ResultCollector(val result: Ref.ObjectRef<LoadState?>) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        result.element = value
    }
}
