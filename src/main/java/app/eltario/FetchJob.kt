/*
 * Returns the dramas from the core config's status query, with null passed as the status.
 */
package app.eltario

import app.core.AppUtils as AppCore
import app.data.DramaItem

class FetchJob {
    suspend fun run(): List<DramaItem>? = AppCore.config.queryByStatus(null)
}
