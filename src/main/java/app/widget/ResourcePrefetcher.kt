package app.widget

import app.core.AppUtils.getConfig as appConfig

class ResourcePrefetcher(private val key: String) {
    suspend fun prefetch(): Any? = appConfig().queryByKey(key)
}
