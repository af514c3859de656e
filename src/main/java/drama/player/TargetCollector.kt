/*
 * Writes every emission into the shared ref; after collection it holds the final value.
 */
package drama.player

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class TargetCollector(private val target: Ref.ObjectRef<LoadKey?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.element = value as LoadKey?
    }
}
