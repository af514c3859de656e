package app.ui3

import app.core.AppUtils as AppHelper
import app.data.PositionKey
import app.eltario.PlayStore

class PublishItemTask(
    val label: String,
    val apiClient: ApiClient,
    val position: Int,
    val index: Int,
    val count: Int
) {
    suspend fun run() {
        if (PlayStore.currentItem.value?.sourceId == label) {
            if (position == 0) {
                PlayStore.currentItem.value = null
            } else {
                PlayStore.currentItem.value?.apply {
                    this.index = this@PublishItemTask.index
                    this.count = this@PublishItemTask.count
                    this.version = this@PublishItemTask.position
                }
                PlayStore.currentItem.value = PlayStore.currentItem.value
            }
            AppHelper.positionDao().upsert(
                listOf(
                    PositionKey(
                        label,
                        index,
                        count,
                        position
                    )
                )
            )
        }
    }
}
