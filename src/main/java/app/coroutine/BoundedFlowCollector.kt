/*
 * Replaces each value sent to the wrapped collector with a paging step. It reads a stored position
 * through a delegate, passes it with the size of the next or previous page list to
 * PageNavigator.boundedIndex, and stores the result back. It then emits whatever PageNavigator
 * resolves for that position, and the incoming value is ignored.
 */
package app.coroutine

import app.holder.EmptyRegistry
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

// Index 0 works on the next pages, any other index on the previous pages.
internal class BoundedFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val store: PageNavigator,
    private val index: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val positionDelegate = PropertyDelegates.create(-1, Strings.decode(byteArrayOf()))
        EmptyRegistry.register(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())

        positionDelegate.getValue(PageNavigator.properties[if (index == 0) 0 else 1])
        var pos = positionDelegate.getValue(
            PageNavigator.properties[if (index == 0) 0 else 1],
        ) as Int
        val pages = (if (index == 0) store.nextPages else store.prevPages).size
        pos = PageNavigator.boundedIndex(pos, pages)
        // The position is stored before resolving, so the next emit starts from this adjusted
        // value rather than the raw one.
        positionDelegate.setValue(pos, PageNavigator.properties[if (index == 0) 0 else 1])

        val payload = if (index == 0) {
            PageNavigator.resolveNextStep(store, pos)
        } else {
            PageNavigator.resolvePreviousStep(store, pos)
        }
        collector.emit(payload)
    }
}
