package app.flow

import app.core.AppCore

internal suspend fun emitList(
    list: List<*>,
): Any? = AppCore.config.insertAll(list)
