/*
 * Keeps only the latest emitted LoadState in a shared Ref, with each emit overwriting the last.
 */
package drama

import data.LoadState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class StateCollector(private val stateRef: Ref.ObjectRef<LoadState?>) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        stateRef.element = value
    }
}
