/*
 * Deletes the config store entry named by PPOPP_2.P9999 for the given drama info.
 */
package app.drama.player

import app.core.AppUtils as AppCore
import com.bumptech.glide.PPOPP_2
import j.drama.play.jowosdk.entity.response.DramaInfo

internal suspend fun dramaCleanupTask(info: DramaInfo) {
    val userStatusStore = AppCore.getConfig()
    userStatusStore.deleteByName(PPOPP_2.P9999(info))
}
