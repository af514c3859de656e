/*
 * Collector that keeps only the latest outcome, overwriting the shared ref's element on each emit.
 */
package app.coroutine2

import app.data.Outcome as DataResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class TargetCollector(private val target: Ref.ObjectRef<DataResult>) : FlowCollector<DataResult> {
    override suspend fun emit(value: DataResult) {
        target.element = value
    }
}
