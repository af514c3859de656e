package app.drama2

import app.core.AppUtils as CoreHelper
import app.data.DramaItem

/**
 * Passes the items to insertPages on the AppUtils config and returns whatever that call returns.
 */
internal suspend fun fetchItemsCoroutine(items: List<DramaItem>): Any {
    return CoreHelper.getConfig().insertPages(items)
}
