/*
 * Fetches the value for the key from the object Core.getConfig returns.
 */
package app.ixdatra

import app.core.AppUtils as Core

suspend fun loadByKey(key: String): Any? {
    val db = Core.getConfig()
    return db.fetch(key)
}
