/*
 * Reads the item's selection state on the IO dispatcher, treats a null result as false, then
 * applies it to the dialog on the calling context.
 */
package app.eltario

import app.data.DramaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplySelectionCoroutine(private val pagerDialog: PagerDialog, private val item: DramaItem) {
    suspend fun execute() {
        val selected = withContext(Dispatchers.IO) { SelectionStateLambda(item).execute() } as Boolean? ?: false
        PagerDialog.applySelected(pagerDialog, selected)
    }
}
