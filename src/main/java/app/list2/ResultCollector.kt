/*
 * Each emitted value overwrites the ref, so after collection the ref holds the last value.
 */
package app.list2

import app.data.SearchResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Collects search flow result into ref */
internal class ResultCollector(
    private val result: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    /**
     * A value that is not a SearchResult, null included, makes the cast throw.
     */
    override suspend fun emit(value: Any?) { result.element = value as SearchResult }
}
