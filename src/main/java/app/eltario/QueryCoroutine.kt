package app.eltario

import core.DatabaseProvider

internal suspend fun runQuery(key: String): Any? {
    val dao = DatabaseProvider.dao()
    return dao.findByKey(key)
}
