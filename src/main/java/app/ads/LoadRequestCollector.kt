package app.ads

import kotlinx.coroutines.flow.FlowCollector
import task.LoadRequest
import kotlin.jvm.internal.Ref

/**
 * Stores each emitted request in ref, replacing the previous one, so ref ends up holding the last.
 */
internal class LoadRequestCollector(val ref: Ref.ObjectRef<LoadRequest>) : FlowCollector<LoadRequest> {
    override suspend fun emit(value: LoadRequest) {
        ref.element = value
    }
}
