/*
 * Answers the callbacks of an episode player's detail page. It first supplies the overlay control
 * views, then turns play, progress, ad-lock, resolution, state, completion and page-selection
 * events into changes on the host activity's fields, along with analytics reports. Most shared
 * state lives on the activity: isPaused is raised when an episode starts, a seek ends or the play
 * state becomes 2, and the next progress tick consumes it. targetIndex follows progress and
 * selection and feeds every report. pageItems is filled by the seek bar's bindItemData and read
 * back on each progress tick.
 */
package app.dialog

import app.player.AdInfo
import app.player.Episode
import app.player.EpisodeEntry
import app.player.PlayError
import com.bytedance.sdk.ixdatra.api.PSSDK.IxdaTraDetailPageListener as PlayerListener
import com.bytedance.sdk.ixdatra.api.PSSDK.IxdaTraDetailPageListener.ItemType as PlayerItem
import com.bytedance.sdk.ixdatra.api.PSSDK.VideoPlayInfo as VideoInfo
import ad.scene.AdSceneHelper
import analytics.Analytics as EventReporter
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsLogger
import app.eltario.PlayIndexImageView as ChooseIndexButton
import app.eltario.CollectStatusView as CollectIconView
import app.eltario.ErrorPageView
import app.eltario.HdControlView as HdButton
import app.eltario.IxdaTraLoadingView2 as LoadingItemView
import app.eltario.IxdaTraControlView as SeekBarView
import app.eltario.ProgressListener
import app.core.AppUtils
import app.core.MessageBus
import app.core.MilestoneTracker
import app.core.StringPair
import app.data.DramaItem
import app.drama.player2.DramaSyncTask
import app.eltario.saveProgress
import app.text.Strings
import common.CommonExt
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import fenteren.surgenc.advanndin.timatter.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.Prefs
import ixdatra.IxdaTraManager

/**
 * Holds the episode being played, the host activity and an optional drama. When drama is null, the
 * sync, page-load and milestone-completion side jobs are skipped.
 */
class PlayerEventListener(
    private val playingEpisode: Episode,
    private val activity: ManseeActivity,
    private val drama: DramaItem?
) : PlayerListener {

    /**
     * Counts onProgressChange calls since the last onIxdaTraPlayed reset. Ticks 1 to 10 report at
     * tick 5 twice (both branches match) and at tick 10 once.
     */
    private var progressTicks = 0
    /**
     * Read only at the start of onObtainPlayerControlViews, where a cleared reference yields no
     * overlay views.
     */
    private val activityRef: WeakReference<ManseeActivity> = WeakReference(activity)

    // --- Cột 1: Cấu hình và Create ---

    override fun onObtainPlayerControlViews(): List<View> {
        val hostActivity = activityRef.get() ?: return emptyList()
        // All overlay views are built with DetailPageTheme applied to the activity context.
        val ctx = ContextThemeWrapper(hostActivity, R.style.DetailPageTheme)
        val views = ArrayList<View>()

        // 1. Nút Like (CollectIconView)

        views.add(CollectIconView(ctx, 0).apply {
            // The id lets onItemSelected find this view with findViewAtPosition and rebind it to
            // the current episode.
            id = R.id.layoutLike

            // The three right-hand buttons are 32dp each with bottom margins of 211, 155 and 99dp,
            // so they sit 56dp apart with 24dp gaps between them.
            val size = AppUtils.dpToPx(32)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                // Ghim vào điểm neo góc dưới bên phải
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(211)
                rightMargin = AppUtils.dpToPx(16)
            }

            // A new ActionFunction is built on every click and receives the episode and the
            // confirm flag.
            onClick = { episode, confirm -> app.ixdatra.ActionFunction(1, drama, activity).invoke(episode, confirm) }
        })

        // 2. Nút Tập (ChooseIndexButton)

        views.add(ChooseIndexButton(ctx, 0).apply {

            val size = AppUtils.dpToPx(32)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(155)
                rightMargin = AppUtils.dpToPx(16)
            }

            // Only the chosen index is passed on; the second argument is ignored.
            showChooseIndexDialog = { index, _ -> activity.showChooseIndexDialog(index) }
        })

        // 3. Nút HD (HdButton)

        views.add(HdButton(ctx, null).apply {

            // a tap asks for the resolution sheet
            AppUtils.setOnClick(this) { showHdDialog() }

            val size = AppUtils.dpToPx(32)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(99)
                rightMargin = AppUtils.dpToPx(16)
            }

            // The tap handler above was set first, but it only runs at tap time, after this
            // assignment.
            showHdDialog = { activity.showHdDialog() }
        })

        // A 50dp centred loading indicator with no callbacks attached.
        views.add(LoadingItemView(ctx, 0).apply {
            val size = AppUtils.dpToPx(50)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
        }
        )

        // Has no explicit layout params, so the player's container decides its size.
        views.add(ErrorPageView(ctx).apply {
            // retry plays the page again
            setOnClickListener { activity.detailFragment?.startPlay() }
        }
        )

        // Covers the whole page so touches anywhere reach the seek control.
        views.add(SeekBarView(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // ManseeEventHandler case 8: seek, then the progress is saved on the next tick
            onStopTrackingTouch = { position ->
                activity.detailFragment?.setCurrentPlayTimeSeconds(position)
                activity.isPaused = true
            }
            // Each page's view is stored by its index and replaced on rebind. onProgressChange
            // casts it to ProgressListener, so any view stored here must implement that interface.
            bindItemData = { index, view -> activity.pageItems.put(index, view) }
        }
        )

        return views
    }

    // --- Cột 2: Sự kiện UI show-hide ---

    override fun onEnterImmersiveMode() {
        // isLoading marks immersive mode; onItemSelected reads it to keep the bars hidden after a
        // page change.
        activity.isLoading = true
        activity.hideTitleBar()
        activity.hideStatusBar()
    }

    override fun onExitImmersiveMode() {
        activity.isLoading = false
        activity.showTitleBar()
        activity.showStatusBar()
    }

    // --- Cột 3: Sự kiện Play ---

    override fun onIxdaTraPlayed(detailId: Episode?, index: Int, config: EpisodeEntry?) {
        // isPaused is set before the null check, so even a null episode makes the next progress
        // tick save history.
        activity.isFirstLaunch = false
        activity.isPaused = true

        // A null episode stops here, so progressTicks is not reset and no reports, jobs or
        // milestones run.
        if (detailId == null) return
        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        // The thresholds overlap: index 5 only requests the permission, while index 6 or above
        // does both.
        if (index >= 6) {
            MessageBus.post(StringPair(Strings.decode(byteArrayOf()), null))
        }

        if (index >= 5) {
            ManseeActivity.checkAndRequestPermission(activity)
        }
        // Reset so the tick-based reports in onProgressChange count from this episode.
        progressTicks = 0
        CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.targetIndex, activity.playerConfig)
        // The extra report goes out only when stepRange.containsStep accepts this index against
        // the episode total.
        if (activity.stepRange.containsStep(
                index,
                detailId.total
            )
        ) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.targetIndex, null)
        }
        drama?.let {
            // Runs on the activity's lifecycle scope, so it is cancelled when the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                PageLoadJob(it, index, activity, detailId)
            }
        }
        // Counts played episodes for the activity's lifetime. onItemSelected resets
        // MilestoneTracker but never this counter.
        activity.lastPosition++

        MilestoneTracker.dispatchMilestone(activity.lastPosition, drama)
    }

    /**
     * Blocks only when the scene is enabled, its ad is ready and the page is marked 1. A scene
     * that is not ready yet is preloaded and the page plays unblocked this time. Missing entries
     * default to 0.
     */
    override fun isNeedBlock(detailId: Episode, targetIndex: Int): Boolean {
        if (activity.config.scene.enable) {
            if (!AdSceneHelper.isReady(activity.config.scene)) {
                AdSceneHelper.preload(activity.config.scene)
            } else {
                return activity.pageStates.get(targetIndex, 0) == 1
            }
        }
        return false
    }

    // A locked episode opens once the scene's rewarded ad was watched to the end
    override fun showAdIfNeed(detailId: Episode?, targetIndex: Int, config: AdInfo?) {
        // Only a true reward clears the page's mark, so isNeedBlock returns false for it
        // afterwards. A false or null result leaves it locked.
        AdSceneHelper.showOnActivityDefault(activity, activity.config.scene) { rewarded ->
            if (rewarded == true) {
                activity.pageStates.put(targetIndex, 0)
                config?.onIxdaTraUnlocked()
            }
        }
    }

    override fun onProgressChange(detailId: Episode, targetIndex: Int, curPos: Int, maxPos: Int) {
        // Updated on every tick so the reports below describe the page now playing.
        activity.targetIndex = targetIndex

        (activity.pageItems.get(targetIndex) as ProgressListener?)?.onProgressChanged(curPos, maxPos)

        // Acts as a one-shot flag: the history save and player hand-over run once per raise, then
        // the flag is cleared below.
        if (activity.isPaused) {

            // With no playJob, no history is written, but the fragment hand-over still happens.
            val progressTask = activity.playJob
            progressTask?.let {
                // the episode and position go to the watch history
                it.episodeIndex = targetIndex
                it.progressIndex = curPos
                it.lastPlayedAt = System.currentTimeMillis()
                // This scope is not tied to the activity lifecycle, so a started save continues
                // after the activity closes.
                CoroutineScope(Dispatchers.Main).launch { saveProgress(it) }
            }

            // Registers the current fragment with IxdaTraManager and passes it to releaseOthers.
            activity.detailFragment?.let {
                IxdaTraManager.fragmentRef = it
                IxdaTraManager.releaseOthers(it)
            }

            activity.isPaused = false
        }
        // A ConfigSyncLambda is created and invoked for every progress tick while a drama is
        // present.
        drama?.let {
            activity.lifecycleScope.launch {
                ConfigSyncLambda(it, targetIndex, curPos, maxPos)()
            }
        }
        // Pre-increment: the first tick after a reset counts as 1.
        if (++progressTicks == 5) {
            AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            CommonExt.report(
                Strings.decode(byteArrayOf()),
                drama,
                activity.targetIndex,
                activity.playerConfig
            )
        }
        if (progressTicks % 5 == 0) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.targetIndex, activity.playerConfig)
        }
    }

    /**
     * Returning true means the failure was handled here with a toast. Any code other than these
     * two returns false.
     */
    override fun onPlayFailed(failInfo: PlayError): Boolean {
        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        failInfo.toString()

        return when (failInfo.code) {
            10011 -> {
                AppUtils.showToast(
                    activity,
                    AppUtils.getFormattedString( R.string.drama_detail_play_invalid_episode)
                )
                true
            }

            10013 -> {
                AppUtils.showToast(activity, AppUtils.getFormattedString( R.string.drama_detail_play_login_fail))
                true
            }

            else -> false
        }
    }

    /**
     * Over-scrolling past the ends is ignored.
     */
    override fun onOverScroll(position: Int) {

    }

    /**
     * Stores the play info, then chooses a resolution.
     */
    override fun onVideoInfoFetched(detailId: Episode, targetIndex: Int, resolution: VideoInfo) {
        activity.playState = resolution
        // If a resolution is stored but there is no fragment, control falls through to the default
        // choice below.
        activity.resolution?.let { res ->
            // A stored resolution wins when the fragment is there to take it
            activity.detailFragment?.let {
                it.setResolution(res)
                return
            }
        }

        // The default is the last supported entry. For supported [a, b, c] with current b, c is
        // applied; an empty list changes nothing.
        resolution.supportResolutions.lastOrNull()?.let { res ->
            if (res != resolution.currentResolution) {
                activity.detailFragment?.setResolution(res)
            }
        }
    }

    override fun onVideoPlayStateChanged(detailId: Episode, targetIndex: Int, state: Int) {
        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        if (state == 1) {
            Strings.decode(byteArrayOf(-111, -44, -110, -48, -119, -117, -111, -21, -100, -45, -91, -115))
        } else {
            Strings.decode(byteArrayOf(-111, -29, -77, -48, -80, -81, -111, -21, -100, -45, -91, -115))
        }

        // State 2 syncs the drama and raises isPaused so the next progress tick saves history.
        if (state == 2) {
            drama?.let { DramaSyncTask.run(it) }
            activity.isPaused = true
        }
    }

    override fun onVideoPlayCompleted(detailId: Episode, targetIndex: Int) {
        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        CommonExt.report(
            Strings.decode(byteArrayOf()),
            drama, activity.targetIndex, activity.playerConfig)

        // Float division. With total 40, index 39 gives 0.975 and passes, while index 38 gives
        // exactly 0.95 and does not.
        if (targetIndex.toFloat() / detailId.total > 0.95f && drama != null) {
            // The key joins a fixed prefix with the drama's sourceId, and the stored true makes
            // this report fire once per drama.
            val key = Strings.decode(byteArrayOf()) + drama.sourceId
            if (!(Prefs.getInstance().get(false, key) as Boolean)) {
                CommonExt.report(
                    Strings.decode(byteArrayOf()),
                    drama,activity.targetIndex,activity.playerConfig
                )
                Prefs.getInstance().put(true, key)
            }
        }

        // Fires only when the index equals the total. The handleBackPress below also needs a
        // non-null playJob and runs once per activity because isEndHandled is never cleared here.
        if (targetIndex == detailId.total) {
            CommonExt.report(Strings.decode(byteArrayOf()), drama, activity.targetIndex, activity.playerConfig)
            activity.detailFragment?.requestStopImmersiveMode()
            activity.playJob?.let { task ->
                if (!activity.isEndHandled) {
                    activity.isEndHandled = true
                    AnalyticsLogger.logger.log(ManseeActivity.TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    // the last episode ended: the recommendation dialog, as on back
                    activity.handleBackPress()
                }
            }
        }
    }

    override fun onItemSelected(position: Int, role: PlayerItem, pos: Int) {
        activity.targetIndex = pos

        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        // Ad pages hide the bars, mark a dialog as showing and return early, leaving the pager
        // where it is.
        if (role == PlayerItem.AD) {
            AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            drama?.let { DramaSyncTask.run(it) }
            activity.hideTitleBar()
            activity.hideStatusBar()
            activity.isDialogShowing = true
            // At lastIndex, swiping is disabled once while isEnabled is still set. Later ad
            // selections only log the event.
            if (position == activity.lastIndex) {
                EventReporter.logEvent(Strings.decode(byteArrayOf()))
                if (activity.isEnabled) {
                    activity.viewPager?.isUserInputEnabled = false
                    activity.isEnabled = false
                    return
                }
            } else if (activity.isSwitching) {
                activity.isBackHandled = true
                activity.currentItem?.source?.key?.let { key ->
                    activity.cache[key]?.invoke()
                }
                activity.isSwitching = false
                return
            }
            return
        }

        // Non-ad pages move the pager without animation.
        activity.viewPager?.setCurrentItem(position, false)

        activity.detailFragment?.let { fragment ->
            fragment.findViewAtPosition<CollectIconView>(R.id.layoutLike)?.bindItemData(fragment, playingEpisode, pos)
        }

        // Consumes the flag raised in the ad branch: milestones restart and IoDispatchLambda runs
        // on the lifecycle scope.
        if (activity.isBackHandled) {
            activity.isBackHandled = false
            MilestoneTracker.reset()
            activity.lifecycleScope.launch {
                IoDispatchLambda(playingEpisode)()
            }
        }

        // The bars follow the immersive state recorded in isLoading.
        if (activity.isLoading) {
            activity.hideTitleBar()
            activity.hideStatusBar()
        } else {
            activity.showTitleBar()
            activity.showStatusBar()
        }
        // Undoes the ad branch's dialog mark and swipe lock.
        activity.isDialogShowing = false
        activity.viewPager?.isUserInputEnabled = true
    }
}
