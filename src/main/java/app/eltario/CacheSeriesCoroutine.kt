/*
 * Deletes the drama DAO entry whose name PPOPP_2.OOPPO derives from the held play.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra

class CacheSeriesCoroutine(private val play: IxdaTra) {

    suspend operator fun invoke() {
        CoreUtils.getDramaDao().deleteByName(PPOPP_2.OOPPO(play))
    }
}
