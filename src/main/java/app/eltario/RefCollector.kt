/*
 * Flow collector that stores each emitted outcome in a shared ObjectRef, so the last emission
 * wins.
 */
package app.eltario

import app.data.Outcome as DramaResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class RefCollector(private val resultRef: Ref.ObjectRef<DramaResult?>) : FlowCollector<DramaResult?> {
    override suspend fun emit(value: DramaResult?) {
        resultRef.element = value
    }
}
