/*
 * Passes the list unchanged to insertPages on the core helper's config.
 */
package app.coroutine2

import app.core.AppUtils as CoreHelper

suspend fun ListSaver(list: ArrayList<Any?>) {
    CoreHelper.getConfig().insertPages(list)
}
