package app.eltario

import app.core.AppUtils as AppCore

class FetchJob {
    suspend fun run(): PlayletListResponse? = AppCore.config.queryByStatus(null)
}
