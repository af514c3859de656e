/*
 * Suspending task that passes one drama item and its three indices unchanged to
 * PlayStore.publishItem.
 */
package app.dialog

import app.data.DramaItem
import app.eltario.PlayStore

/** 在协程中发布剧集条目 */
internal class ConfigSyncLambda(
    private val item: DramaItem,
    private val targetIndex: Int,
    private val sourceOrdinal: Int,
    private val restoreOrdinal: Int
) {
    suspend operator fun invoke() {
        PlayStore.publishItem(item, targetIndex, sourceOrdinal, restoreOrdinal)
    }
}
