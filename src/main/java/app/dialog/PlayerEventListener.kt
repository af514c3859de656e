package app.dialog

import app.player.AdInfo
import app.player.Episode
import app.player.EpisodeEntry
import app.player.PlayError
import app.player.PlayerItem
import app.player.PlayerListener
import app.player.VideoInfo
import ad.scene.AdSceneHelper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsLogger
import app.control.ChooseIndexButton
import app.control.CollectIconView
import app.control.ErrorPageView
import app.control.HdButton
import app.control.LoadingItemView
import app.control.SeekBarView
import app.core.AppUtils
import app.core.MessageBus
import app.core.MilestoneTracker
import app.core.StringPair
import app.data.DramaItem
import app.detail.ActionTask
import app.detail.ViewActionHandler
import app.drama.player2.DramaProgressTask
import app.drama.player2.DramaSyncTask
import app.drama2.ProviderFunction
import app.events.EventReporter
import app.feed.ClickDispatcher
import app.feed.ToggleCallback
import app.ixdatra.ActionFunction
import app.ixdatra.IxdaTraAction
import app.text.Strings
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import fenteren.surgenc.advanndin.timatter.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tracking.Tracker
import storage.Prefs
import ixdatra.IxdaTraManager

class PlayerEventListener(
    private val playingEpisode: Episode,
    private val activity: ManseeActivity,
    private val drama: DramaItem?
) : PlayerListener {

    private var progressTicks = 0
    private val activityRef: WeakReference<ManseeActivity> = WeakReference(activity)

    // --- Cột 1: Cấu hình và Create ---

    override fun onObtainPlayerControlViews(): List<View> {
        val hostActivity = activityRef.get() ?: return emptyList()
        val ctx = ContextThemeWrapper(hostActivity, R.style.DetailPageTheme)
        val views = ArrayList<View>()

        // 1. Nút Like (CollectIconView)

        views.add(CollectIconView(ctx, 0).apply {
            id = R.id.layoutLike

            val size = AppUtils.dpToPx(32)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                // Ghim vào điểm neo góc dưới bên phải
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(211)
                rightMargin = AppUtils.dpToPx(16)
            }

            setOnClick(ActionFunction(1, drama, activity))
        })

        // 2. Nút Tập (ChooseIndexButton)

        views.add(ChooseIndexButton(ctx, 0).apply {

            val size = AppUtils.dpToPx(32)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(155)
                rightMargin = AppUtils.dpToPx(16)
            }

            setShowChooseIndexDialog(ToggleCallback(playingEpisode, activity, drama))
        })

        // 3. Nút HD (HdButton)

        views.add(HdButton(ctx, null).apply {

            setHdProvider(ProviderFunction(7))

            AppUtils.onClick(this, IxdaTraAction(this, 22))

            val size = AppUtils.dpToPx(32)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = AppUtils.dpToPx(99)
                rightMargin = AppUtils.dpToPx(16)
            }

            setShowHdDialog(ActionTask(3, drama, activity))
        })

        views.add(LoadingItemView(ctx, 0).apply {
            val size = AppUtils.dpToPx(50)
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            }
        }
        )

        views.add(ErrorPageView(ctx).apply {
            setOnClickListener(ClickDispatcher(activity, 19))
        }
        )

        views.add(SeekBarView(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setOnStopTrackingTouch(SeekStopHandler(activity, 8))
            setBindItemData(ViewActionHandler(activity, 4))
        }
        )

        return views
    }

    // --- Cột 2: Sự kiện UI show-hide ---

    override fun onEnterImmersiveMode() {
        activity.isLoading = true
        activity.showContent()
        activity.hideStatusBar()
    }

    override fun onExitImmersiveMode() {
        activity.isLoading = false
        activity.hideContent()
        activity.showStatusBar()
    }

    // --- Cột 3: Sự kiện Play ---

    override fun onIxdaTraPlayed(detailId: Episode?, index: Int, config: EpisodeEntry?) {
        activity.isFirstLaunch = false
        activity.isPaused = true

        if (detailId == null) return
        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        if (index >= 6) {
            MessageBus.post(StringPair(Strings.decode(byteArrayOf()), null))
        }

        if (index >= 5) {
            ManseeActivity.checkAndRequestPermission(activity)
        }
        progressTicks = 0
        AppUtils.reportPlay(Strings.decode(byteArrayOf()), drama, activity.targetIndex, activity.playerConfig)
        if (activity.playerConfig.containsStep(
                index,
                detailId.duration
            )
        ) {
            AppUtils.reportPlay(Strings.decode(byteArrayOf()), drama, activity.targetIndex, null)
        }
        activity.lifecycleScope.launch {
            PageLoadJob(
                drama = drama,
                pathIndex = index,
                activity = activity,
                detailId = detailId
            )
        }
        activity.lastPosition++

        MilestoneTracker.dispatchMilestone(activity.lastPosition, drama)
    }

    override fun isNeedBlock(detailId: Episode, targetIndex: Int): Boolean {
        if (activity.config.isAdEnabled()) {
            if (!AdSceneHelper.isReady(activity.config.adScene)) {
                AdSceneHelper.preload(activity.config.adScene)
            } else {
                return activity.pageStates.get(targetIndex, 0) == 1
            }
        }
        return false
    }

    // J13: a locked episode opens once the scene's rewarded ad was watched to the end
    override fun showAdIfNeed(detailId: Episode?, targetIndex: Int, config: AdInfo?) {
        AdSceneHelper.showOnActivityDefault(activity, activity.config.adScene) { rewarded ->
            if (rewarded == true) {
                activity.pageStates.put(targetIndex, 0)
                config?.onIxdaTraUnlocked()
            }
        }
    }

    override fun onProgressChange(detailId: Episode, targetIndex: Int, curPos: Int, maxPos: Int) {
        activity.targetIndex = targetIndex

        val pageView = activity.pageViews.get(targetIndex)
        if (pageView != null) {

            val sb = (pageView as SeekBarView).seekBar

            if (sb.max != maxPos) sb.max = maxPos
            sb.progress = curPos
        }

        if (activity.isPaused) {

            val progressTask = activity.playJob
            progressTask?.let {
                it.episodeIndex = targetIndex
                it.playProgress = curPos
                it.playMax = maxPos
                CoroutineScope(Dispatchers.Main).launch { DramaProgressTask(it) }
            }

            activity.detailFragment?.let {
                IxdaTraManager.fragmentRef = it
                IxdaTraManager.releaseOthers(it)
            }

            activity.isPaused = false
        }
        activity.lifecycleScope.launch {
            ConfigSyncLambda(
                drama = drama,
                pathIndex = targetIndex,
                pos = curPos,
                maxPos = maxPos
            )

        }
        if (++progressTicks == 5) {
            AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            AppUtils.reportPlay(
                Strings.decode(byteArrayOf()),
                drama,
                activity.targetIndex,
                activity.playerConfig
            )
        }
        if (progressTicks % 5 == 0) {
            AppUtils.reportPlay(Strings.decode(byteArrayOf()), drama, activity.targetIndex, activity.playerConfig)
        }
    }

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

    override fun onOverScroll(position: Int) {

    }

    override fun onVideoInfoFetched(detailId: Episode, targetIndex: Int, resolution: VideoInfo) {
        activity.videoInfo = resolution
        activity.resolution?.let { res ->
            // A stored resolution wins when the fragment is there to take it
            activity.detailFragment?.let {
                it.setResolution(res)
                return
            }
        }

        resolution.resolutions.lastOrNull()?.let { res ->
            if (res != resolution.defaultResolution) {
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

        if (state == 2) {
            drama?.let { CoroutineScope(Dispatchers.Main).launch { DramaSyncTask(it) } }
            activity.isPaused = true
        }
    }

    override fun onVideoPlayCompleted(detailId: Episode, targetIndex: Int) {
        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        AppUtils.reportPlay(
            Strings.decode(byteArrayOf()),
            drama, activity.targetIndex, activity.playerConfig)

        if (targetIndex.toFloat() / detailId.duration > 0.95f) {
            val key = Strings.decode(byteArrayOf()) + drama!!.sourceId
            if (!Prefs.getInstance().getOrDefault(false, key)) {
                AppUtils.reportPlay(
                    Strings.decode(byteArrayOf()),
                    drama,activity.targetIndex,activity.playerConfig
                )
                Prefs.getInstance().put(true, key)
            }
        }

        if (targetIndex == detailId.duration) {
            AppUtils.reportPlay(Strings.decode(byteArrayOf()), drama, activity.targetIndex, activity.playerConfig)
            activity.detailFragment?.requestStopImmersiveMode()
            activity.playJob?.let { task ->
                if (!activity.isEndHandled) {
                    activity.isEndHandled = true
                    AnalyticsLogger.logger.log(ManseeActivity.TAG)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    activity.lifecycleScope.launch {
                        ExitCleanupJob(task, activity)
                    }
                }
            }
        }
    }

    override fun onItemSelected(position: Int, role: PlayerItem, pos: Int) {
        activity.targetIndex = pos

        AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        if (role == PlayerItem.AD) {
            AnalyticsLogger.logger.log(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            drama?.let { CoroutineScope(Dispatchers.Main).launch { DramaSyncTask(it) } }
            Tracker.getInstance().onAdShown()
            activity.showContent()
            activity.hideStatusBar()
            activity.isDialogShowing = true
            if (position == activity.lastIndex) {
                EventReporter.logEvent(Strings.decode(byteArrayOf()))
                if (activity.isEnabled) {
                    activity.viewPager?.isUserInputEnabled = false
                    activity.isEnabled = false
                    return
                }
            } else if (activity.isSwitching) {
                activity.isBackHandled = true
                activity.currentItem?.source?.sceneKey?.let { key ->
                    activity.cache[key]?.invoke()
                }
                activity.isSwitching = false
                return
            }
            return
        }

        activity.viewPager?.setCurrentItem(position, false)

        activity.detailFragment?.let { fragment ->
            fragment.findViewAtPosition<CollectIconView>(R.id.layoutLike)?.bindFragment(fragment, playingEpisode, pos)
        }

        if (activity.isBackHandled) {
            activity.isBackHandled = false
            MilestoneTracker.reset()
            activity.lifecycleScope.launch {
                IoDispatchLambda(playingEpisode)
            }
        }

        if (activity.isLoading) {
            activity.showContent()
            activity.hideStatusBar()
        } else {
            activity.hideContent()
            activity.showStatusBar()
        }
        activity.isDialogShowing = false
        activity.viewPager?.isUserInputEnabled = true
    }
}
