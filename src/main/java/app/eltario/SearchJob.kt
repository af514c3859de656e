package app.eltario

import app.core.AppUtils as AppCore

class SearchJob(private val query: String) {
    // a drama the library lacks (a picked recommendation) is asked of the content service and kept in the library
    suspend fun run(): SearchPlayResponse? = AppCore.config.findByKey(query)
        ?: app.drama.BaseNavigator().loadNextPlays(listOf(query)).firstOrNull()?.also { AppCore.config.insertBatch(listOf(it)) }
}
