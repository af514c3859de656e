/*
 * Writes a mutable copy of each emitted list into the holder; a null emission stores null.
 */
package app.drama.list

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SnapshotListCollector(
    private val holder: Ref.ObjectRef<MutableList<*>?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.element = (value as List<*>?)?.toMutableList()
    }
}
