package app.widget

import app.core.AppUtils as CoreConfig

class SuspendingKeyFetcher(private val key: String) {
    suspend fun fetch(): Any? {
        return CoreConfig.getConfig().findByKey(key = key)
    }
}
