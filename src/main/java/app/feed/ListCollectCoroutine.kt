/*
 * Saves a non-null list through the app config; a null list is ignored.
 */
package app.feed

import app.core.AppUtils as AppModule

internal suspend fun listCollectCoroutine(list: List<*>?) {
    if (list != null) {
        AppModule.getConfig().saveItems(list)
    }
}
