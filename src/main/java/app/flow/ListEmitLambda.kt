/*
 * Passes the list to config.insertAll and returns whatever that call returns.
 */
package app.flow

import app.core.AppUtils as AppCore

internal suspend fun emitList(
    list: List<*>,
): Any? = AppCore.config.insertAll(list)
