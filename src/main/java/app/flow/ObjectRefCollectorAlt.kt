package app.flow

import app.data.Outcome as ApiResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each emitted result in the given ref (alternative).
 */
internal class ObjectRefCollectorAlt(
    private val resultRef: Ref.ObjectRef<ApiResult?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        resultRef.element = value as ApiResult?
    }
}
