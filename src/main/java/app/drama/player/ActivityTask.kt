/*
 * Runs one activity action, picked by the kind set at construction, as a no-argument function. The
 * result type depends on the branch: Unit for most kinds, true for kind 4, and a list of ad slots
 * for any kind other than 0 to 4, negative numbers included.
 */
package app.drama.player

import ad.scene.AdSceneHelper
import ixdatra.AdSlot
import app.analytics2.AnalyticsLogger as AnalyticsTracker
import app.core.AppUtils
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
            // Playback is paused before the ad scene is shown. The ad is given a callback built
            // with kind 3.
            activityPtr.playerRef?.get()?.pausePlay()
            AdSceneHelper.showOnActivityDefault(activityPtr, IxdaTraConstants.adScene, ActivityCallback(activityPtr, 3))
            Unit
        }
        1 -> {

            // If the activity has no current pager, the let block is skipped and this branch
            // yields null instead of Unit.
            val pager = activityPtr.currentViewPager()
            pager?.let { vp ->
                vp.setCurrentItem(vp.currentItem + 1, true)

                vp.setUserInputEnabled(true)

                // pagerHelper.autoScrolled = true: no pager helper in this build
                Unit
            }
        }
        2 -> {

            // the title bar's back arrow
            activityPtr.handleBackOrFinish()
            Unit
        }
        3 -> {

            // a toast of ConfigManager.getConfig().rewardConfig.amounts[0] (string 2131820574): no reward config in this build
            Unit
        }
        4 -> {

            // The cast requires the view model to be an IxdaTraViewModel; any other type throws
            // ClassCastException. A toast appears only when the current item and its sourceId are
            // both non-null, but the branch returns true either way.
            val currentItem =
                (activityPtr.viewModel.value as IxdaTraViewModel).searchResult.value as DramaItem?
            currentItem?.sourceId?.let { sourceId ->
                // AppContextHolder.addSourceId(sourceId) (the debug long click): not written
                AppUtils.showToast(activityPtr, Strings.decode(byteArrayOf()))
            }
            true
        }
        else -> {

            // Builds the episode-list items and maps each one, in order, to an AdSlot for its
            // adScene.
            activityPtr.episodeListState().buildItems().map { AdSlot(it.adScene) }
        }
    }
}
