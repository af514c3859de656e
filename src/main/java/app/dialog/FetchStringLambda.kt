package app.dialog

import app.model.Episode
import app.core.AppUtils as AppUtil
import com.bumptech.glide.PPOPP_2

/** Passes the episode's name string to [deleteByName] on the config store. */
class FetchStringLambda(
    private val episode: Episode,
) {
    suspend operator fun invoke() {
        AppUtil.getConfig().deleteByName(PPOPP_2.OOPPO(episode))
    }
}
