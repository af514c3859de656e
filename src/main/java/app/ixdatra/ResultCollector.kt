/*
 * Stores each emitted value, cast to DataPage, into the shared ref; a later emission replaces the
 * earlier one.
 */
package app.ixdatra

import app.data.DataPage
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class ResultCollector(private val result: Ref.ObjectRef<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value as DataPage
    }
}
