package app.dialog

import app.model.Episode
import app.core.AppUtils as AppUtil
import com.bumptech.glide.PPOPP_2

/** Passes the episode's name string and [index] to [updateNameAndId] on the config store. */
class FetchIndexedLambda(
    private val episode: Episode,
    private val index: Int,
) {
    suspend operator fun invoke() {
        AppUtil.getConfig().updateNameAndId(PPOPP_2.OOPPO(episode), index)
    }
}
