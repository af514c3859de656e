/*
 * Fetches the record stored under key from the DAO returned by AppUtils.
 */
package app.eltario

import app.core.AppUtils as DatabaseProvider

internal suspend fun runQuery(key: String): Any? {
    val dao = DatabaseProvider.dao()
    return dao.findByKey(key)
}
