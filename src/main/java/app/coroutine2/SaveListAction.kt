package app.coroutine2

import app.core.AppUtils as CoreHelper

class SaveListAction(
    private val list: List<Any?>
) {
    suspend operator fun invoke() {
        CoreHelper.getConfig().insertBatch(list)
    }
}
