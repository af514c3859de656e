/*
 * Flow collector that stores each emitted entry in a shared ref, so the last emission wins.
 */
package app.eltario

import app.data.DramaEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val objectRef: Ref.ObjectRef<DramaEntry?>) : FlowCollector<DramaEntry> {
    override suspend fun emit(value: DramaEntry) {
        objectRef.element = value
    }
}
