/*
 * Updates the store's current item when its sourceId equals label, then saves label, index, count
 * and position through the position DAO. A position of 0 clears the item, and any other position
 * copies index, count and position into it.
 */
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
        // Nothing changes or is saved when no item is set or its sourceId differs.
        if (PlayStore.itemLiveData.value?.sourceId == label) {
            if (position == 0) {
                PlayStore.itemLiveData.value = null
            } else {
                PlayStore.itemLiveData.value?.apply {
                    this.dramaType = this@PublishItemTask.index
                    this.localCount = this@PublishItemTask.count
                    this.version = this@PublishItemTask.position
                }
                // Reassigning the same object makes the LiveData notify observers of the in-place
                // edits.
                PlayStore.itemLiveData.value = PlayStore.itemLiveData.value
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
