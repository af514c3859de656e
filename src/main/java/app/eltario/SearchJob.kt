package app.eltario

import app.core.AppCore

class SearchJob(private val query: String) {
    suspend fun run(): SearchPlayResponse? = AppCore.config.search(query)
}
