package app.drama2

import app.core.CoreHelper
import app.data.DramaItem

internal suspend fun fetchItemsCoroutine(items: List<DramaItem>): Any {
    return CoreHelper.getConfig().insertPages(items)
}
