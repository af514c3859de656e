/*
 * Keeps only the latest emitted value, cast to a nullable outcome, in the shared reference cell.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.data.Outcome as LoadResult

class RefStoringCollector(private val ref: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        this.ref.element = value as LoadResult?
    }
}
