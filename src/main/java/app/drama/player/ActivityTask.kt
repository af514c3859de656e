package app.drama.player

import ad.scene.AdLauncher
import app.analytics2.AnalyticsLogger as AnalyticsTracker
import app.core.AppUtils
import app.drama.flow.ConfigManager
import app.data.DramaItem
import app.eltario.IxdaTraViewModel
import app.text.Strings
import e1.IxdaTraConstants
import app.core.AppUtils as AppContextHolder
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity

internal class ActivityTask(private val activityPtr: FrigcipatActivity, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {

            AnalyticsTracker.logEvent(Strings.decode(byteArrayOf()))
            activityPtr.prepareForAd()
            AdLauncher.show(activityPtr, IxdaTraConstants.adScene, ActivityCallback(activityPtr, 3))
            Unit
        }
        1 -> {

            val pager = activityPtr.currentViewPager()
            pager?.let { vp ->
                vp.setCurrentItem(vp.currentItem + 1, true)

                vp.setUserInputEnabled(true)

                activityPtr.pagerHelper?.let { abc -> abc.autoScrolled = true }
                Unit
            }
        }
        2 -> {

            activityPtr.resumePlayback()
            Unit
        }
        3 -> {

            runCatching {
                AppUtils.showToast(
                    activityPtr,
                    AppUtils.getFormattedString(
                        2131820574,
                        ConfigManager.getConfig().rewardConfig.amounts[0]),
                )
            }
            Unit
        }
        4 -> {

            val currentItem =
                (activityPtr.viewModel.value as IxdaTraViewModel).currentPage.peek() as DramaItem?
            currentItem?.sourceId?.let { sourceId ->
                AppContextHolder.addSourceId(sourceId)
                AppUtils.showToast(activityPtr, Strings.decode(byteArrayOf()))
            }
            true
        }
        else -> {

            activityPtr.pageHelper().currentState()
        }
    }
}
