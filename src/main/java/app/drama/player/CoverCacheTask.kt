/*
 * Deletes the config store entry whose name PPOPP_2.P9999 derives from the presenter's drama.
 */
package app.drama.player

import app.core.AppUtils as AppCore
import com.bumptech.glide.PPOPP_2

internal suspend fun coverCacheTask(presenter: DramaPlaybackPresenter) {
    val userStatusStore = AppCore.getConfig()
    userStatusStore.deleteByName(PPOPP_2.P9999(presenter.drama))
}
