/*
 * Returns the configuration entry matching the item's source id, fetched through ServiceLocator.
 */
package app.ui3

import app.core.AppUtils as ServiceLocator
import app.data.DramaItem

class DataFetchTask(private val item: DramaItem) {
    suspend fun run(): Any? {
        val config = ServiceLocator.getConfig()
        return config.findBySourceId(item.sourceId)
    }
}
