/*
 * Looks up a DramaItem by the constructor key through CoreConfig.getConfig().findByKey.
 */
package app.widget

import app.core.AppUtils as CoreConfig
import app.data.DramaItem

class SuspendingKeyFetcher(private val key: String) {
    suspend fun fetch(): DramaItem? {
        return CoreConfig.getConfig().findByKey(key)
    }
}
