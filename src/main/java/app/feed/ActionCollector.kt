package app.feed

import event.ActionEvent
import app.holder.EmptyRegistry
import kotlinx.coroutines.flow.FlowCollector

/*
 * Collector shared by two flows of ContentFragment, chosen by [case]:
 * case 0 handles an action event for an item that is present in the adapter;
 * any other case updates the tab from its current selection state.
 */
class ActionCollector(
    private val fragment: ContentFragment,
    private val case: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (case) {
            0 -> {
                val pair = value as ActionEvent
                if (pair.entry == app.text.Strings.decode(byteArrayOf()) && pair.kind == app.text.Strings.decode(byteArrayOf())) {
                    val chartId = pair.page
                    val adapter = fragment.wrapSource
                    val pos = adapter.items.indexOfFirst { it.sourceId == chartId }
                    if (pos != -1) {
                        EmptyRegistry.addActions(app.text.Strings.decode(byteArrayOf()))
                        app.text.Strings.decode(byteArrayOf())
                        app.text.Strings.decode(byteArrayOf())

                        // the removed item was the selected one
                        if (fragment.listController.state.position == pos) {
                            fragment.listController.state.reset()
                        }
                        val state = fragment.currentState()
                        state.selectItem(chartId)
                        val pm = fragment.listViewModel.value
                        pm.readyToRead()
                    }
                }
            }
            else -> {
                val selected = fragment.isTabSelected()
                fragment.updateTab(selected)
            }
        }
    }
}
