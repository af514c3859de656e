/*
 * Passes the captured list, cast to drama items, to insertBatch on the config object.
 */
package app.coroutine2

import app.core.AppUtils as CoreHelper
import app.data.DramaItem

class SaveListAction(
    private val list: List<Any?>
) {
    suspend operator fun invoke() {
        CoreHelper.getConfig().insertBatch(list as List<DramaItem>)
    }
}
