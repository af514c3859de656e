/*
 * Deletes the config entry whose name is derived from the episode, suspending the caller until the
 * work finishes on the IO dispatcher.
 */
package app.dialog

import app.core.AppUtils
import app.model.Episode
import com.bumptech.glide.PPOPP_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preloadImageKey(episode: Episode) {
    withContext(Dispatchers.IO) {
        AppUtils.getConfig().deleteByName(PPOPP_2.OOPPO(episode))
    }
}
