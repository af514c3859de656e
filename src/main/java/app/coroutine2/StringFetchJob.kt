/*
 * Returns the core config's queryByStatusOrAll result for the given status.
 */
package app.coroutine2

import app.core.AppUtils as CoreHelper

suspend fun StringFetchJob(status: String): Any? {
    return CoreHelper.getConfig().queryByStatusOrAll(status)
}
