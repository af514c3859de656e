package app.eltario

import app.core.AppUtils as AppCore

class SearchJob(private val query: String) {
    suspend fun run(): SearchPlayResponse? = AppCore.config.findByKey(query)
}
