/*
 * Returns whatever the config store holds under key, as findByKey returns it.
 */
package app.drama.player

import app.core.AppUtils as AppCore

internal suspend fun cacheLookupTask(key: String): Any? {
    val userStatusStore = AppCore.getConfig()
    return userStatusStore.findByKey(key)
}
