package app.flow

import app.core.AppUtils as AppCore

internal suspend fun insertList(
    list: List<*>,
) {
    AppCore.config.insertBatch(list)
}
