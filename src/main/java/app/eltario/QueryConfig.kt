/*
 * Returns the raw, untyped config result for one source ID.
 */
package app.eltario

import app.core.AppUtils as Utils

suspend fun queryConfig(sourceId: String): Any? =
    Utils.getConfig().query(sourceId)
