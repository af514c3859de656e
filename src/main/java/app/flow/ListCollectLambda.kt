package app.flow

import app.core.AppCore

internal suspend fun insertList(
    list: List<*>,
) {
    AppCore.config.insertBatch(list)
}
