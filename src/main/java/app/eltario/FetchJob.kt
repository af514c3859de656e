package app.eltario

import app.core.AppCore

class FetchJob {
    suspend fun run(): PlayletListResponse? = AppCore.config.queryByStatus(null)
}
