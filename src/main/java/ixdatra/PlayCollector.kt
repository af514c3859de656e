/*
 * Stores the receiver's collected flag and the current time under the id from PPOPP_2.OOPPO, then
 * reports the change for syncing.
 */
package ixdatra

import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra
import app.core.AppUtils as AppCore
import sync.CoroutineHelpers

/**
 * 收藏短剧 — 保存收藏状态并同步
 */
suspend fun IxdaTra.collectPlay() {
    val playId = PPOPP_2.OOPPO(this)
    val isCollected = this.isCollected
    val now = System.currentTimeMillis()
    AppCore.getConfig().updateEntry(playId, isCollected, now)

    CoroutineHelpers.Sync.onCollectionChanged(playId, isCollected)
}
