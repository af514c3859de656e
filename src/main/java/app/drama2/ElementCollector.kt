/*
 * Stores each emitted value, cast to Outcome, in the shared reference, so the last emission wins.
 */
package app.drama2

import app.data.Outcome as DataResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ElementCollector(private val target: Ref.ObjectRef<DataResult>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        target.element = value as DataResult
    }
}
