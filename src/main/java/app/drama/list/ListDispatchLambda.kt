/*
 * Casts the given items to drama records and inserts them in one batch.
 */
package app.drama.list

import app.core.AppUtils as AppCore
import app.data.DramaItem

suspend fun ListDispatchLambda(
    category: List<*>,
) {
    AppCore.getConfig().insertBatch(category as List<DramaItem>)
}
