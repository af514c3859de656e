package app.flow

import app.data.DramaItem
import app.drama.BaseNavigator
import app.text.Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Processes the entries' ids, handles the entries whose content is empty,
 * then loads the items for the ids through the navigator.
 */
internal class EmptyEntryFilterLambda(
    private val entries: List<DramaItem>,
    private val navigator: BaseNavigator
) {
    suspend operator fun invoke(): List<*> {
        val ids = entries.map { it.sourceId }

        val items = withContext(Dispatchers.IO) {
            ProcessItemsLambda(ids)()
        }

        val empty = items.filter { it.content.isEmpty() }

        if (empty.isEmpty()) return BaseNavigator.loadItems(navigator, ids)

        Strings.decode(byteArrayOf())
        val name = navigator.label
        Strings.decode(byteArrayOf())
        val emptyIds = empty.map { it.sourceId }
        emptyIds.toString()

        coroutineScope {
            PageListState(empty, navigator)()
        }

        return BaseNavigator.loadItems(navigator, ids)
    }
}
