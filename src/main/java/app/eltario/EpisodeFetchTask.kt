/*
 * Passes the name PPOPP_2.OOPPO derives from play, plus the episode number, to the drama DAO's
 * updateNameAndId.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra

class EpisodeFetchTask(private val play: IxdaTra, private val episode: Int) {

    suspend operator fun invoke() {
        CoreUtils.getDramaDao().updateNameAndId(PPOPP_2.OOPPO(play), episode)
    }
}
