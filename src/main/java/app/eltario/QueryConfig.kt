package app.eltario

import app.core.Utils

suspend fun queryConfig(sourceId: String): Any? =
    Utils.getConfig().query(sourceId)
