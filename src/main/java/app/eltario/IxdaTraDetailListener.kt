/*
 * Handles the player SDK's detail-page callbacks for one drama shown in a RudeendActivity, mostly
 * by reading and setting that activity's flags and maps. Episode locking works as a loop:
 * isNeedBlock blocks an index marked 1 in episodeProgress once the scene ad is ready, and
 * showAdIfNeed plays that ad and writes 0 there before unlocking. onIxdaTraPlayed and state 2 in
 * onVideoPlayStateChanged set isLoading, and the next onProgressChange saves the drama's progress
 * and clears the flag. Control views built in onObtainPlayerControlViews register listeners in
 * episodeItems, which onProgressChange calls by episode index, while onItemSelected uses
 * isSwitching and isLocked to coordinate ad pages with episode pages.
 */
package app.eltario

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import ad.scene.AdSceneHelper as SceneAds
import app.core.StringPair as AppEvent
import app.core.MessageBus as EventBus
import app.core.MilestoneTracker as PlayStats
import app.core.AppUtils as Utils
import app.data.DramaItem
import app.drama.player2.DramaSyncTask
import app.dialog.ConfigSyncLambda
import app.dialog.IoDispatchLambda
import common.CommonExt
import ixdatra.IxdaTraManager
import storage.Prefs as KeyValueStore
import app.text.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class IxdaTraDetailListener(
    private val activity: RudeendActivity,
    private val drama: DramaItem
) : PSSDK.IxdaTraDetailPageListener {

    private val activityRef = WeakReference(activity)

    // Number of progress callbacks since the current episode started playing
    private var progressCount = 0

    /**
     * Blocks the episode when the episode is marked in the index map, but only once
     * the scene's ad is ready; otherwise the ad is requested and playback is not blocked.
     */
    override fun isNeedBlock(ixdaTra: IxdaTra, episodeIndex: Int): Boolean {
        if (activity.config.scene.enable) {
            if (!SceneAds.isReady(activity.config.scene)) {
                SceneAds.preload(activity.config.scene)
                return false
            }
            // A missing index reads as 0, so only indexes explicitly stored as 1 block.
            // showAdIfNeed writes 0 after a rewarded view, so the same index is not blocked again.
            if (activity.episodeProgress.get(episodeIndex, 0) == 1) {
                return true
            }
        }
        return false
    }

    override fun onEnterImmersiveMode() {
        activity.isFullScreen = true
        activity.hideTitleBar()
        activity.hideStatusBar()
    }

    override fun onExitImmersiveMode() {
        activity.isFullScreen = false
        activity.showStatusBar()
        activity.showTitleBar()
    }

    override fun onItemSelected(
        position: Int,
        itemType: PSSDK.IxdaTraDetailPageListener.ItemType,
        itemIndex: Int
    ) {
        activity.currentEpisode = itemIndex
        // Ad pages hide both bars whatever the immersive state, and isAdShowing stays true until a
        // non-ad item is selected.
        if (itemType == PSSDK.IxdaTraDetailPageListener.ItemType.AD) {
            DramaSyncTask.run(drama)

            activity.hideTitleBar()
            activity.hideStatusBar()
            activity.isAdShowing = true
            // A switch in progress locks the pager state and runs the callback stored in
            // playInfoMap under the current ad slot's scene key. The safe cast skips the call when
            // the stored value is not a no-argument function, and clearing isSwitching keeps this
            // to one run per switch.
            if (activity.isSwitching) {
                activity.isLocked = true
                val adKey = activity.currentAdSlot?.scene?.key
                if (adKey != null) {
                    (activity.playInfoMap[adKey] as? () -> Unit)?.invoke()
                }
                activity.isSwitching = false
            }
        } else {
            activity.viewPager()?.setCurrentItem(position, false)
            // Looks up the collect button by the same id assigned in onObtainPlayerControlViews,
            // then rebinds it to the newly selected episode. ixdaTra must be non-null here, or the
            // `!!` throws.
            val collectView = activity.detailFragment?.findViewAtPosition(2131231534) as CollectStatusView?
            if (collectView != null) {
                val detail = activity.detailFragment!!
                val ixdaTra = activity.ixdaTra!!
                collectView.bindItemData(detail, ixdaTra, itemIndex)
            }
            // isLocked is set only in the ad branch during a switch, so this reset, the PlayStats
            // reset and the IoDispatchLambda launch happen once, on the first episode page after
            // that ad.
            if (activity.isLocked) {
                activity.isLocked = false
                PlayStats.reset()
                activity.ixdaTra?.let { CoroutineScope(Dispatchers.Main).launch { IoDispatchLambda(it)() } }
            }
            // Restores the bars to match isFullScreen, which onEnterImmersiveMode and
            // onExitImmersiveMode maintain.
            if (activity.isFullScreen) {
                activity.hideTitleBar()
                activity.hideStatusBar()
            } else {
                activity.showStatusBar()
                activity.showTitleBar()
            }
            activity.isAdShowing = false
            activity.viewPager()?.setUserInputEnabled(true)
        }
    }

    /**
     * Builds the custom control views placed over the player: collect, episode index,
     * HD, loading, watermark and the full-size control view.
     */
    override fun onObtainPlayerControlViews(): List<View> {
        // Returns no control views once the activity reference has been cleared.
        val ctx = activityRef.get() ?: return emptyList<View>()
        val themed = ContextThemeWrapper(ctx, 2131887287)
        val activity = this.activity
        val collectView = CollectStatusView(themed, 0).apply {
            id = 2131231534
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(32),
                Utils.dpToPx(32)).apply {
                // The three 32dp buttons share gravity and a 16dp right margin; bottom margins of
                // 211, 155 and 99dp stack them 56dp apart (211 − 155 = 56, 155 − 99 = 56).
                gravity = 8388693
                bottomMargin = Utils.dpToPx(211)
                rightMargin = Utils.dpToPx(16)
            }
            onClick = { _, _ -> CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, activity.stepRange) }
        }
        val playIndexView = PlayIndexImageView(themed, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(32),
                Utils.dpToPx(32)).apply {
                gravity = 8388693
                bottomMargin = Utils.dpToPx(155)
                rightMargin = Utils.dpToPx(16)
            }
            showChooseIndexDialog = { index, _ -> activity.showChooseIndexDialog(index) }
        }
        val hdControlView = HdControlView(themed, null).apply {
            // PP_2 case 9: a tap asks for the resolution sheet
            Utils.setOnClick(this) { showHdDialog() }
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(32),
                Utils.dpToPx(32)).apply {
                gravity = 8388693
                bottomMargin = Utils.dpToPx(99)
                rightMargin = Utils.dpToPx(16)
            }
            showHdDialog = { activity.showHdDialog() }
        }
        val loadingView = IxdaTraLoadingView2(themed, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(50),
                Utils.dpToPx(50)).apply {
                gravity = 17
            }
        }
        val watermarkView = ErrorPageView(themed).also {
            // ClickDispatcher case 27: retry plays the page again
            it.setOnClickListener { activity.detailFragment?.startPlay() }
        }
        val controlView = IxdaTraControlView(themed).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            onStopTrackingTouch = { position -> activity.detailFragment?.setCurrentPlayTimeSeconds(position) }
            // Stores each episode's listener under its index; onProgressChange reads it back from
            // episodeItems and casts it to ProgressListener.
            bindItemData = { index, listener -> activity.episodeItems.put(index, listener) }
        }
        return listOf(collectView, playIndexView, hdControlView, loadingView,
            watermarkView, controlView)
    }

    override fun onOverScroll(i: Int) {
    }

    /**
     * Shows a toast for the two handled error codes and reports them as handled;
     * any other code is left to the SDK.
     */
    override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo): Boolean {
        when (errorInfo.code) {
            10011 -> {
                Utils.showToast(activity, Utils.getFormattedString(2131820691))
                return true
            }
            10013 -> {
                Utils.showToast(activity, Utils.getFormattedString(2131820701))
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun onProgressChange(
        ixdaTra: IxdaTra,
        index: Int,
        currentTime: Int,
        duration: Int
    ) {
        // Runs on every tick, so currentEpisode follows playback even without an onItemSelected
        // call.
        activity.currentEpisode = index
        (activity.episodeItems.get(index) as ProgressListener?)
            ?.onProgressChanged(currentTime, duration)
        if (activity.isLoading) {
            // First progress tick of the episode: store the position and register the fragment
            drama.episodeIndex = index
            drama.progressIndex = currentTime
            drama.lastPlayedAt = System.currentTimeMillis()
            activity.lifecycleScope.launch { saveProgress(drama) }
            val fragment = activity.detailFragment
            if (fragment != null) {
                IxdaTraManager.detailFragment = fragment
                IxdaTraManager.attachDetailFragment(fragment)
            }
            // Clearing the flag means only the first tick after onIxdaTraPlayed or a state-2
            // change saves progress and registers the fragment with IxdaTraManager; later ticks
            // skip the block.
            activity.isLoading = false
        }
        // Launched on every tick with the current time and duration.
        activity.lifecycleScope.launch { ConfigSyncLambda(drama, index, currentTime, duration)() }
        // progressCount is reset to 0 in onIxdaTraPlayed, so the pre-incremented count equals 5 at
        // most once per played episode.
        if (++progressCount == 5) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, activity.stepRange)
        }
        // Report on every fifth progress tick
        if (progressCount % 5 == 0) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, activity.stepRange)
        }
    }

    override fun onIxdaTraPlayed(
        ixdaTra: IxdaTra?,
        episodeIndex: Int,
        episodeData: EpisodeData?
    ) {
        // These two flags are set before the null check, so they change even when ixdaTra is null
        // and nothing else runs.
        activity.allowDirectExit = false
        activity.isLoading = true
        if (ixdaTra == null) {
            return
        }
        // The thresholds differ: index 5 shows the guide check but posts no event, while index 6
        // and above do both.
        if (episodeIndex >= 6) {
            EventBus.post(AppEvent(Strings.decode(byteArrayOf()), null))
        }
        if (episodeIndex >= 5) {
            activity.showGuideIfNeeded()
        }
        // Restarts the tick count used by onProgressChange for this episode.
        progressCount = 0
        CommonExt.report(
            Strings.decode(byteArrayOf()),
            drama,
            activity.currentEpisode,
            activity.stepRange
        )
        // When the step range covers this index for the series total, a second report goes out
        // without a step range.
        if (activity.stepRange.containsStep(episodeIndex, ixdaTra.total)) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, null)
        }
        // the episode goes to the watch history
        drama.episodeIndex = episodeIndex
        drama.lastPlayedAt = System.currentTimeMillis()
        // Progress is saved with a null-free episode index but without progressIndex, which
        // onProgressChange fills on the first tick.
        activity.lifecycleScope.launch { saveProgress(drama) }
        // Increment the delegated played-episode counter of the activity
        activity.storedCount++
        PlayStats.dispatchMilestone(activity.storedCount, drama)
    }

    /**
     * Applies the resolution the user picked before; without one (or without a fragment),
     * switches to the last supported resolution if it differs from the current one.
     */
    override fun onVideoInfoFetched(
        ixdaTra: IxdaTra,
        episodeIndex: Int,
        videoInfo: PSSDK.VideoPlayInfo
    ) {
        activity.videoPlayInfo = videoInfo
        // With a preferred resolution but no fragment, control falls through to the default path,
        // where the null-safe call also does nothing.
        val preferredResolution = activity.resolution
        if (preferredResolution != null) {
            val fragment = activity.detailFragment
            if (fragment != null) {
                fragment.setResolution(preferredResolution)
                return
            }
        }
        // An empty supportResolutions list gives null and leaves the resolution unchanged; an
        // equal resolution also skips the call.
        val highest = videoInfo.supportResolutions.lastOrNull()
        if (highest != null) {
            if (highest != videoInfo.currentResolution) {
                activity.detailFragment?.setResolution(highest)
            }
        }
    }

    override fun onVideoPlayCompleted(ixdaTra: IxdaTra, episodeIndex: Int) {
        CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, activity.stepRange)
        // Float division avoids integer truncation: with total 40, index 39 gives 0.975 and
        // passes, while index 38 gives exactly 0.95 and does not.
        if (episodeIndex.toFloat() / ixdaTra.total > 0.95f) {
            // Reported only once per drama, remembered in the key-value store
            val key = Strings.decode(byteArrayOf()) + drama.sourceId
            // The stored flag is written only after the report, so a later completion of any
            // qualifying episode of the same drama skips it.
            if (!(KeyValueStore.getInstance().get(false, key) as Boolean)) {
                CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, activity.stepRange)
                KeyValueStore.getInstance().put(true, key)
            }
        }
        if (episodeIndex == ixdaTra.total) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.currentEpisode, activity.stepRange)
            activity.detailFragment?.requestStopImmersiveMode()
            // the last episode ended: the next drama opens in place of this one (onSeriesCompleted = finishWithSource)
            val controller = activity.playerController
            // exitDialogShown is set before the launch, so repeated completion callbacks start
            // finishWithSource at most once.
            if (controller != null && !activity.exitDialogShown) {
                activity.exitDialogShown = true
                activity.lifecycleScope.launch { finishWithSource(controller, activity) }
            }
        }
    }

    override fun onVideoPlayStateChanged(ixdaTra: IxdaTra, episodeIndex: Int, state: Int) {
        // State 2 re-arms isLoading, so the next onProgressChange saves progress again.
        if (state == 2) {
            DramaSyncTask.run(drama)
            activity.isLoading = true
        }
    }

    // A locked episode opens once the scene's rewarded ad was watched to the end
    override fun showAdIfNeed(
        ixdaTra: IxdaTra?,
        episodeIndex: Int,
        listener: PSSDK.IxdaTraBlockResultListener?
    ) {
        // isUnlockShowing stays true while the ad is up and is cleared in the callback whether or
        // not the view was rewarded.
        activity.isUnlockShowing = true
        SceneAds.showOnActivityDefault(activity, activity.config.scene) { rewarded ->
            activity.isUnlockShowing = false
            // The comparison with true also treats a null result as not rewarded.
            if (rewarded == true) {
                // Writing 0 clears the mark that isNeedBlock checks, so this index is not blocked
                // again.
                activity.episodeProgress.put(episodeIndex, 0)
                listener?.onIxdaTraUnlocked()
            }
        }
    }
}
