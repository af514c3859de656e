/*
 * Hands the list to config.insertBatch after casting it to List<DramaItem>.
 */
package app.flow

import app.core.AppUtils as AppCore
import app.data.DramaItem

internal suspend fun insertList(
    list: List<*>,
) {
    AppCore.config.insertBatch(list as List<DramaItem>)
}
