/*
 * Runs one of two activity-level actions picked by `kind`: closing the list activity, or logging
 * an event and moving its pager forward by one page.
 */
package app.ixdatra.detail

import app.analytics2.AnalyticsLogger as EventLogger
import fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.relerpos.AbsoumblActivity as ShortPlayListActivity
import app.text.Strings as StringDecoder

class DetailNavAction(
    private val activity: ShortPlayListActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // `dismissed` is set before `finish`, so it is already true even if the calls
                // below throw.
                activity.dismissed = true
                // `runCatching` swallows any exception from `finish` or the transition call. The 0
                // enter argument means no enter animation.
                runCatching {
                    activity.finish()
                    activity.overridePendingTransition(0, 2130771999)
                }
            }
            else -> {
                EventLogger.logEvent(StringDecoder.decode(byteArrayOf()))
                // The new index is the current page plus one, for example page 2 becomes page 3.
                // ViewPager2 clamps it to the last page when the pager is already at its end.
                activity.viewBinding.pager.currentItem = (activity.viewBinding.pager.currentItem + 1)
            }
        }
    }
}
