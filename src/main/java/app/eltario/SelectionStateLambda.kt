package app.eltario

import app.core.AppUtils
import app.data.DramaItem

/** Whether the item is in my list (the pager dialog's select state); null when it is not stored. */
class SelectionStateLambda(private val item: DramaItem) {
    suspend fun execute(): Boolean? = AppUtils.getConfig().findByName(item.sourceId)
}
