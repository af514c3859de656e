/*
 * A suspend predicate that ignores the collector and error and is true only while term is below
 * the last index of store.nextPages; with three next pages, terms 0 and 1 give true.
 */
package app.coroutine

import kotlinx.coroutines.flow.FlowCollector

internal class HasNextPageLambda(
    private val store: PageNavigator,
) : suspend (FlowCollector<Any?>, Throwable?, Long) -> Boolean {

    override suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        thrown: Throwable?,
        term: Long,
    ): Boolean = store.nextPages.isNotEmpty() && term < store.nextPages.size - 1
}
