package app.drama2

import app.core.AppUtils as CoreHelper

/**
 * Looks up an entry by key through findByKey on the AppUtils config.
 */
internal suspend fun lookupCoroutine(key: String): Any? {
    return CoreHelper.getConfig().findByKey(key)
}
