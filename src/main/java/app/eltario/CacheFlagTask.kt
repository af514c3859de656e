/*
 * Updates the config entry for the drama's source id, passing the inverse of enabled and the
 * current time.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import app.data.DramaItem

class CacheFlagTask(private val dramaItem: DramaItem, private val enabled: Boolean) {
    suspend fun run() {
        val manager = CoreUtils.getConfig()
        manager.updateEntry(dramaItem.sourceId, !enabled, System.currentTimeMillis())
    }
}
