/*
 * Overwrites the shared reference on each emitted key, so it ends holding the last one.
 */
package drama.player

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ResultCollector(private val result: Ref.ObjectRef<LoadKey?>) : FlowCollector<LoadKey> {
    override suspend fun emit(value: LoadKey) {
        result.element = value
    }
}
