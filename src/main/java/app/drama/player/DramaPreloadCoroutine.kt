/*
 * When run, stores the drama's converted info together with its list index in the app config.
 */
package app.drama.player

import app.core.AppUtils
import com.bumptech.glide.PPOPP_2
import j.drama.play.jowosdk.entity.response.DramaInfo

internal class DramaPreloadCoroutine(private val item: DramaInfo, private val index: Int) {

    suspend fun run() {
        AppUtils.getConfig().updateNameAndId(PPOPP_2.P9999(item), index)
    }
}
