/*
 * Suspends to fetch one config entry by key; the result is null when findByKey finds nothing.
 */
package app.widget

import app.core.AppUtils
import app.data.DramaItem

internal class LoadTextLambda(private val key: String) {
    suspend fun invoke(): DramaItem? {
        return AppUtils.getConfig().findByKey(key)
    }
}
