/*
 * Writes the current time in milliseconds to the config entry for key.
 */
package app.ui3

import app.core.AppUtils

class SaveTimestampAction(private val key: String) {

    suspend fun run() {
        val dao = AppUtils.getConfig()
        dao.updateEntry(key, true, System.currentTimeMillis())
    }
}
