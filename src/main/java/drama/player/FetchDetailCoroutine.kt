/*
 * Suspends to look up the config entry stored under the given drama id.
 */
package drama.player

import app.core.AppUtils

class FetchDetailCoroutine(
    val dramaId: String
) {
    suspend operator fun invoke(): Any? {
        val dao = AppUtils.config
        return  dao.findByKey(dramaId )
    }
}
