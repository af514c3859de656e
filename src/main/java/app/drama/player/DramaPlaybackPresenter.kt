/*
 * Reacts to player callbacks for one drama on behalf of the hosting activity, which it reaches
 * only through a weak reference, so callbacks that arrive after the activity is gone return early.
 * Episode selection is the one exception: it unlocks straight away in that case. Status,
 * first-frame and progress callbacks read and write shared flags on the activity, such as
 * currentIndex, needsProgressSync, finishing and resumeAfterExit. onFirstFrame,
 * onEpisodeUnlockedChanged and onRetry arm needsProgressSync, and the next onPlayProgressChanged
 * uses it up. Lock checks and episode selection use the activity's positionMap and an ad scene to
 * decide whether an ad comes before an episode, and onObtainPlayerControlViews builds the overlay
 * controls.
 */
package app.drama.player

import ad.scene.AdScene
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.core.AppUtils as CoreUtils
import app.core.MessageBus
import app.core.MilestoneTracker
import app.core.StringPair
import app.data.DramaItem
import app.drama.player2.DramaSyncTask
import app.holder.EmptyRegistry
import app.text.Strings
import app.ui.binding.ThreePanelBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.lanlador.sdk.action.VideoFragmentViewAction
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import ixdatra.IxdaTraManager as ImmersiveModeHolder
import ad.scene.AdSceneHelper
import app.eltario.LayoutMode
import app.eltario.saveProgress
import app.ui.base.widget.loading.LoadingLayout
import j.drama.play.jowosdk.entity.response.DramaInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.scope.CoroutinePool as AppScope
import common.CommonExt as PlayerUtils
import storage.Prefs as SpStore
import app.drama.player.AnimatedControlView
import drama.PageObserver
import q0.ChooseIndexButton
import q0.SeekBarControl as DramaProgressView
import q0.HdButton
import q0.ToggleImageView as PlaylistHolder

/**
 * Holds a reference to the owning [activity] and acts as the [PageObserver]
 * for the active [drama].
 */
class DramaPlaybackPresenter(
    activity: FrigcipatActivity,
    val playRecord: DramaItem,
    val drama: DramaInfo
) : PageObserver {

    /**
     * Weak so the presenter does not keep a destroyed activity alive; every callback reads it
     * again and stops when it is null.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Counts progress ticks since the last first frame; onFirstFrame resets it, and
     * onPlayProgressChanged uses it to throttle reports.
     */
    private var reportCounter = 0

    /**
     * Each read builds a new lambda that calls onRetry, so whoever holds it always goes through
     * the current weak reference.
     */
    val retryAction: () -> Unit
        get() = { onRetry() }

    /**
     * Status 3 is the finished state; every other status restores the normal, interactive layout.
     */
    override fun onPlayerStatus(drama: DramaInfo, status: Int) {
        EmptyRegistry.record(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val activity = activityRef.get() ?: return

        when (status) {
            3 -> { // finished
                EmptyRegistry.record(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                DramaSyncTask.run(playRecord)
                // PlaybackCache.getInstance().clear(): cache.PlaybackCache is not written (app.loader's is the SDK side's)
                activity.hideSystemBars()
                activity.handleExit()
                activity.finishing = true
                // A pending resume sets resumeAfterExit, which makes the next non-finished status
                // save progress. It also invokes the callback registered for currentIndex, and
                // resumePending is cleared so this happens once per request.
                if (activity.resumePending) {
                    activity.resumeAfterExit = true
                    activity.actionCallbacks[activity.currentIndex]?.invoke(activity.currentIndex)
                        ?: run {
                            EmptyRegistry.record(Strings.decode(byteArrayOf()))
                            Strings.decode(byteArrayOf())
                        }
                    activity.resumePending = false
                    return
                }
            }
            else -> {
                // The playlist toggle is found by the id given to it in
                // onObtainPlayerControlViews, so both places must keep the same id. A missing
                // player or view is skipped by the safe calls.
                val action: VideoFragmentViewAction? = activity.playerRef?.get()
                (action?.findViewAtPosition(R.id.iv_extra_view1) as PlaylistHolder?)?.updateStatus(activity.playScene)
                // Uses up the flag set in the finished branch: milestone tracking restarts and
                // progress is saved once, and the empty handler swallows any failure of that save.
                if (activity.resumeAfterExit) {
                    activity.resumeAfterExit = false
                    MilestoneTracker.reset()
                    AppScope.scope().launch(CoroutineExceptionHandler { _, _ -> }) {
                        saveProgress(playRecord)
                    }
                }

                // The bars follow the immersive flag kept by onEnterImmersiveMode and
                // onExitImmersiveMode.
                if (activity.immersiveMode) {
                    activity.hideSystemBars()
                    activity.handleExit()
                } else {
                    activity.showSystemBars()
                    activity.showTitleBar()
                }
                activity.finishing = false
                // Swiping between episodes is allowed again whenever the status is not finished.
                activity.currentViewPager()?.isUserInputEnabled = true
            }
        }
    }

    /**
     * Returns true only if the layout mode is not NONE, the one-time resume exception does not
     * apply, the ad scene is ready and positionMap holds 1 for the episode. For example,
     * positionMap[4] = 1 locks episode 4, while an index missing from the map defaults to 0 and is
     * unlocked.
     */
    override fun isEpisodeLocked(drama: DramaInfo, episodeIndex: Int): Boolean {
        val activity = activityRef.get() ?: return false
        if (activity.playerControllerState().currentMode == LayoutMode.NONE) {
            EmptyRegistry.record(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return false
        }
        // On resume while playing, the episode equal to lastIndex is let through once, and only
        // when lastIndex is above 1. pausedOnce sends later checks on to the normal rules.
        if (activity.resumeMode && activity.playing && !activity.pausedOnce && activity.lastIndex > 1 && activity.lastIndex == episodeIndex) {
            activity.pausedOnce = true
            return false
        }
        // An ad that is not ready never locks the episode; a preload starts so that a later check
        // can lock it.
        if (!AdSceneHelper.isReady(activity.playerControllerState().scene)) {
            EmptyRegistry.record(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            AdSceneHelper.preload(activity.playerControllerState().scene)
            return false
        }
        val canPlay = activity.positionMap.get(episodeIndex, 0) == 1
        EmptyRegistry.record(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        return canPlay
    }

    override fun onFirstFrame(drama: DramaInfo, episodeIndex: Int) {
        val activity = activityRef.get() ?: return
        activity.currentIndex = episodeIndex
        activity.isFirstLaunch = false
        activity.needsProgressSync = true
        EmptyRegistry.record(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Index 6 and above posts a bus message, and index 5 and above prepares the cover. Index 6
        // therefore triggers both, and index 5 only the cover.
        if (episodeIndex >= 6) {
            MessageBus.post(StringPair(Strings.decode(byteArrayOf()), null))
        }
        if (episodeIndex >= 5) {
            FrigcipatActivity.prepareCover(activity)
        }
        // Restarts the throttle so progress reports count from this episode.
        reportCounter = 0
        PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, activity.currentIndex, activity.stepRange())
        // An extra report fires only when stepRange counts this episode as a step within
        // dramaCount.
        if (activity.stepRange().containsStep(episodeIndex, drama.dramaCount)) {
            PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, episodeIndex, null)
        }
        AppScope.scope().launch {
            activity.saveWatchHistory(drama, episodeIndex, playRecord)
        }
        // The counter rises once per first frame, so the tracker gets the running number of
        // episodes started in this activity.
        activity.episodeCounter++
        MilestoneTracker.track(activity.episodeCounter, playRecord)
    }

    override fun onVideoPlayInfo(drama: DramaInfo, playInfo: PSSDK.VideoPlayInfo) {
        activityRef.get()?.videoInfo = playInfo
    }

    /**
     * onUnlocked(episode, 0) is reached on every path. It runs at once when the activity is gone
     * or no ad is needed; otherwise it is the completion lambda given to showOnActivity.
     */
    override fun onEpisodeSelected(dramaItem: DramaInfo, episode: Int, onUnlocked: (Any?, Any?) -> Any?) {
        val activity = activityRef.get() ?: run {
            onUnlocked(episode, 0)
            return
        }
        // Same positionMap rule as isEpisodeLocked but without the ready check: an entry of 1 with
        // a non-NONE mode goes through the ad scene.
        if (activity.playerControllerState().currentMode != LayoutMode.NONE && activity.positionMap.get(episode, 0) == 1) {
            EmptyRegistry.record(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            (activity.binding as ThreePanelBinding).overlay.alpha = 0f
            DramaSyncTask.run(playRecord)
            AdSceneHelper.showOnActivity(activity, activity.playerControllerState().scene, { dramaItem }) {
                onUnlocked(episode, 0)
            }
            return
        }
        onUnlocked(episode, 0)
    }

    /**
     * Runs on every progress tick and keeps currentIndex and the per-episode listener up to date.
     */
    override fun onPlayProgressChanged(drama: DramaInfo, episodeIndex: Int, currentPosition: Int, duration: Int) {
        val activity = activityRef.get() ?: return
        activity.currentIndex = episodeIndex
        activity.progressListeners[episodeIndex]?.onProgressChanged(currentPosition, duration)
        // Only the first tick after needsProgressSync is armed copies the position into playScene
        // and syncs it. It also makes the current player fragment the holder's one and releases
        // the others. Clearing the flag stops later ticks from repeating this.
        if (activity.needsProgressSync) {
            activity.playScene?.let {
                it.episodeIndex = episodeIndex
                it.progressIndex = currentPosition
                DramaSyncTask.runSync(it)
            }
            activity.playerRef?.get()?.let {
                ImmersiveModeHolder.fragmentRef = it
                ImmersiveModeHolder.releaseOthers(it)
            }
            activity.needsProgressSync = false
        }
        // Every tick launches its own save, and the record's position and timestamp are written
        // inside that coroutine.
        AppScope.scope().launch {
            playRecord.episodeIndex = episodeIndex
            playRecord.progressIndex = currentPosition
            playRecord.lastPlayedAt = System.currentTimeMillis()
            saveProgress(playRecord)
        }
        // Because of the two checks below, tick 5 reports twice, and ticks 10, 15 and later
        // multiples of 5 report once each.
        reportCounter++
        if (reportCounter == 5) {
            EmptyRegistry.record(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, activity.currentIndex, activity.stepRange())
        }
        if (reportCounter % 5 == 0) {
            PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, activity.currentIndex, activity.stepRange())
        }
    }

    /**
     * Reports the click, then compares the index with dramaCount for the near-end and last-episode
     * cases.
     */
    override fun onEpisodeClicked(drama: DramaInfo, episodeIndex: Int) {
        EmptyRegistry.record(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        val activity = activityRef.get() ?: return
        PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, activity.currentIndex, activity.stepRange())
        // Float division: with dramaCount 40, index 39 gives 0.975 and qualifies, while index 38
        // gives exactly 0.95 and does not. With dramaCount 0, any positive index gives Infinity
        // and qualifies.
        if (episodeIndex.toFloat() / drama.dramaCount > 0.95f) {
            // Reported at most once per drama
            val key = Strings.decode(byteArrayOf()) + playRecord.id
            // The stored flag defaults to false, and it is written only after the report is sent.
            if (!SpStore.getInstance().get(false, key)) {
                PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, activity.currentIndex, activity.stepRange())
                SpStore.getInstance().put(true, key)
            }
        }
        // Fires only when the index equals dramaCount. completionHandled lets onDramaFinished run
        // once per activity, on its lifecycle scope, so the work is cancelled when the activity is
        // destroyed.
        if (episodeIndex == drama.dramaCount) {
            PlayerUtils.report(Strings.decode(byteArrayOf()), playRecord, activity.currentIndex, activity.stepRange())
            activity.playerRef?.get()?.requestStopImmersiveMode()
            val record = activity.playScene
            if (record != null && !activity.completionHandled) {
                activity.completionHandled = true
                EmptyRegistry.record(FrigcipatActivity.logTag)
                Strings.decode(byteArrayOf())
                activity.lifecycleScope.launch {
                    activity.onDramaFinished(record)
                }
            }
        }
    }

    fun onEpisodeUnlockedChanged(dramaItem: DramaInfo, unlockState: Int) {
        EmptyRegistry.record(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        if (unlockState == 2) {
            Strings.decode(byteArrayOf())
        } else {
            Strings.decode(byteArrayOf())
        }
        val activity = activityRef.get()
        // Only state 1 syncs the record and arms needsProgressSync for the next progress tick.
        if (activity != null && unlockState == 1) {
            DramaSyncTask.run(playRecord)
            activity.needsProgressSync = true
        }
    }

    /**
     * Arms needsProgressSync so the next progress tick syncs the play scene again.
     */
    fun onRetry() {
        activityRef.get()?.needsProgressSync = true
    }

    override fun onPlayCompleteState() {}

    override fun onPageSelected(position: Int, source: PlaybackSource, pageNum: Int) {}

    override fun interceptClick(): (() -> Boolean)? = null

    /**
     * The flag set here is what onPlayerStatus reads to choose between hiding and showing the
     * bars.
     */
    override fun onEnterImmersiveMode() {
        val activity = activityRef.get() ?: return
        activity.immersiveMode = true
        activity.hideSystemBars()
        activity.handleExit()
    }

    override fun onExitImmersiveMode() {
        val activity = activityRef.get() ?: return
        activity.immersiveMode = false
        activity.showSystemBars()
        activity.showTitleBar()
    }

    /**
     * Three 32dp buttons are stacked at the bottom end, 16dp from the right, at bottom margins of
     * 211, 155 and 99dp (56dp apart). A centred 50dp loading spinner and a full-size progress view
     * follow, in that order in the list.
     */
    override fun onObtainPlayerControlViews(): List<View> {
        val activity = activityRef.get() ?: return emptyList()
        val views = mutableListOf<View?>()

        // This id is the one onPlayerStatus looks up to refresh the toggle's status.
        val playlistBtn: View? = PlaylistHolder(activity, 0).apply {
            id = R.id.iv_extra_view1
            layoutParams = FrameLayout.LayoutParams(CoreUtils.dpToPx(32), CoreUtils.dpToPx(32)).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                bottomMargin = CoreUtils.dpToPx(211)
                rightMargin = CoreUtils.dpToPx(16)
            }
            // setOnClick { activity.showPlaylist(playRecord) }: no playlist in this build; the toggle keeps the hidden flag itself
        }
        views.add(playlistBtn)

        val chooseIndexBtn: View? = ChooseIndexButton(activity).apply {
            layoutParams = FrameLayout.LayoutParams(CoreUtils.dpToPx(32), CoreUtils.dpToPx(32)).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                bottomMargin = CoreUtils.dpToPx(155)
                rightMargin = CoreUtils.dpToPx(16)
            }
            showChooseIndexDialog = { _, _ ->
                activity.showChooseIndexDialog(drama)
            }
        }
        views.add(chooseIndexBtn)

        val progressView: View? = HdButton(activity, null).apply {
            layoutParams = FrameLayout.LayoutParams(CoreUtils.dpToPx(32), CoreUtils.dpToPx(32)).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                bottomMargin = CoreUtils.dpToPx(99)
                rightMargin = CoreUtils.dpToPx(16)
            }
            showHdDialog = {
                activity.showHdDialog(drama)
            }
        }
        views.add(progressView)

        // The themed wrapper gives the LoadingLayout the attributes of LoadingCircleStyle.
        val card = ContextThemeWrapper(activity, R.style.LoadingCircleStyle)
        val loadingView = LoadingLayout(card, null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(CoreUtils.dpToPx(50), CoreUtils.dpToPx(50)).apply {
                gravity = Gravity.CENTER
            }
        }
        views.add(loadingView)

        // an ActionButton opening activity.openAudioReader(): neither is in this build

        val container = DramaProgressView(activity, playRecord).apply {
            // -1 is MATCH_PARENT for both width and height, so the view covers the whole player.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            // Seeking and per-item binding are handed to the activity, which owns the player and
            // the progress listeners.
            onStopTrackingTouch = {
                activity.seekTo(it)
            }
            bindItemData = { index, listener ->
                activity.bindProgressItem(index, listener)
            }
        }
        views.add(container)

        // filterNotNull turns the list of nullable views into the List<View> the interface
        // returns.
        return views.filterNotNull()
    }
}
