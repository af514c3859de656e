/*
 * Stores each value a flow emits into a shared reference, overwriting the previous one, so the
 * last emission remains.
 */
package app.coroutine2

import app.data.Outcome as DataResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class RefCollector(
    private val resultRef: Ref.ObjectRef<DataResult?>
) : FlowCollector<DataResult?> {
    override suspend fun emit(value: DataResult?) {
        resultRef.element = value
    }
}
