/*
 * Deletes the stored entry named by PPOPP_2.OOPPO applied to the activity's ixdaTra, which must be
 * non-null or the call throws.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import com.bumptech.glide.PPOPP_2
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

class DeleteIxdaTraTask(private val activity: RudeendActivity) {
    suspend fun run() {
        val dramaItemDao = CoreUtils.getConfig()
        dramaItemDao.deleteByName(PPOPP_2.OOPPO(activity.ixdaTra!!))
    }
}
