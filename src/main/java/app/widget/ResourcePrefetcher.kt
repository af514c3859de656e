package app.widget

import app.core.appConfig

class ResourcePrefetcher(private val key: String) {
    suspend fun prefetch(): Any? = appConfig().queryByKey(key)
}
