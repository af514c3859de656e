/*
 * Stores each emitted list into the shared reference, so only the latest list remains.
 */
package app.coroutine2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ListCollector(
    private val listRef: Ref.ObjectRef<List<Any?>>
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        listRef.element = value
    }
}
