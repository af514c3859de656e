/*
 * Stores a mutable copy of each emitted list in the shared ref; a null emission stores null.
 */
package app.flow

import app.data.DramaItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ListCopyCollector(private val result: Ref.ObjectRef<List<DramaItem>?>) : FlowCollector<List<DramaItem>?> {
    override suspend fun emit(value: List<DramaItem>?) {
        // 复制一份列表
        result.element = value?.toMutableList()
    }
}
