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
import app.common.DefaultActions
import app.core.AppEvent
import app.core.EventBus
import app.core.PlayStats
import app.core.AppUtils as Utils
import app.data.DramaItem
import app.drama.player2.saveDrama
import app.drama.player2.saveDramaProgress
import app.player.IxdaTraManager
import storage.Prefs as KeyValueStore
import app.text.Strings
import app.tracking.AdSelectionTracker
import app.feed.ClickDispatcher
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
        if (activity.playerConfig.isVipUser) {
            if (!SceneAds.isReady(activity.playerConfig.scene)) {
                SceneAds.preload(activity.playerConfig.scene)
                return false
            }
            if (activity.indexMap.get(episodeIndex, 0) == 1) {
                return true
            }
        }
        return false
    }

    override fun onEnterImmersiveMode() {
        activity.isPlaying = true
        activity.detachTopBar()
        activity.hideStatusBar()
    }

    override fun onExitImmersiveMode() {
        activity.isPlaying = false
        activity.showStatusBar()
        activity.attachTopBar()
    }

    override fun onItemSelected(
        position: Int,
        itemType: PSSDK.IxdaTraDetailPageListener.ItemType,
        itemIndex: Int
    ) {
        activity.startIndex = itemIndex
        if (itemType == PSSDK.IxdaTraDetailPageListener.ItemType.AD) {
            saveDrama(drama)

            AdSelectionTracker.getInstance().onAdSelected()
            activity.detachTopBar()
            activity.hideStatusBar()
            activity.isAdShowing = true
            if (activity.isCompleted) {
                activity.isFirstPlay = true
                val adKey = activity.currentEpisode?.adItem?.adKey
                if (adKey != null) {
                    activity.cache[adKey]?.invoke()
                }
                activity.isCompleted = false
            }
        } else {
            activity.viewPager?.setCurrentItem(position, false)
            val collectView = activity.detailFragment?.findViewAtPosition(2131231534) as CollectStatusView?
            if (collectView != null) {
                val detail = activity.detailFragment!!
                val ixdaTra = activity.ixdaTra!!
                collectView.bindItemData(detail, ixdaTra, itemIndex)
            }
            if (activity.isFirstPlay) {
                activity.isFirstPlay = false
                PlayStats.onAdReturned()
                CoroutineScope(Dispatchers.Main).launch { refreshAfterAd(activity) }
            }
            if (activity.isPlaying) {
                activity.detachTopBar()
                activity.hideStatusBar()
            } else {
                activity.showStatusBar()
                activity.attachTopBar()
            }
            activity.isAdShowing = false
            activity.viewPager?.setUserInputEnabled(true)
        }
    }

    /**
     * Builds the custom control views placed over the player: collect, episode index,
     * HD, loading, watermark and the full-size control view.
     */
    override fun onObtainPlayerControlViews(): List<View> {
        val ctx = activityRef.get() ?: return emptyList<View>()
        val themed = ContextThemeWrapper(ctx, 2131887287)
        val activity = this.activity
        val collectView = CollectStatusView(themed, 0).apply {
            id = 2131231534
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(32),
                Utils.dpToPx(32)).apply {
                gravity = 8388693
                bottomMargin = Utils.dpToPx(211)
                rightMargin = Utils.dpToPx(16)
            }
            onClick = DetailActivityPairActions(activity, 1)
        }
        val playIndexView = PlayIndexImageView(themed, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(32),
                Utils.dpToPx(32)).apply {
                gravity = 8388693
                bottomMargin = Utils.dpToPx(155)
                rightMargin = Utils.dpToPx(16)
            }
            showChooseIndexDialog = DetailActivityPairActions(activity, 0)
        }
        val hdControlView = HdControlView(themed, null).apply {
            callback = DefaultActions(23)
            Utils.setOnClick(this, kotlinx.serialization.modules.PP_2(this, 9))
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(32),
                Utils.dpToPx(32)).apply {
                gravity = 8388693
                bottomMargin = Utils.dpToPx(99)
                rightMargin = Utils.dpToPx(16)
            }
            showHdDialog = DetailActivityDialogActions(activity, 0)
        }
        val loadingView = IxdaTraLoadingView2(themed, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                Utils.dpToPx(50),
                Utils.dpToPx(50)).apply {
                gravity = 17
            }
        }
        val watermarkView = WatermarkView(themed).also {
            it.setOnClickListener(ClickDispatcher(activity, 27))
        }
        val controlView = IxdaTraControlView(themed).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            onStopTrackingTouch = DetailActivityTrackingActions(activity, 2)
            bindItemData = DetailActivityPairActions(activity, 2)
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
        activity.startIndex = index
        (activity.fragmentSlots.get(index) as ProgressListener?)
            ?.onProgressChanged(currentTime, duration)
        if (activity.isLoading) {
            // First progress tick of the episode: store the position and register the fragment
            drama.episodeIndex = index
            drama.playPosition = currentTime
            drama.playDuration = duration
            saveDramaProgress(drama)
            val fragment = activity.detailFragment
            if (fragment != null) {
                IxdaTraManager.detailFragment = fragment
                IxdaTraManager.attachDetailFragment(fragment)
            }
            activity.isLoading = false
        }
        activity.lifecycleScope.launch { saveWatchProgress(drama, index, currentTime, duration) }
        if (++progressCount == 5) {
            Utils.reportEvent(Strings.decode(byteArrayOf()), drama, activity.startIndex, activity.getTracker())
        }
        // Report on every fifth progress tick
        if (progressCount % 5 == 0) {
            Utils.reportEvent(Strings.decode(byteArrayOf()), drama, activity.startIndex, activity.getTracker())
        }
    }

    override fun onIxdaTraPlayed(
        ixdaTra: IxdaTra?,
        episodeIndex: Int,
        episodeData: EpisodeData?
    ) {
        activity.shouldFinishOnBack = false
        activity.isLoading = true
        if (ixdaTra == null) {
            return
        }
        if (episodeIndex >= 6) {
            EventBus.post(AppEvent(Strings.decode(byteArrayOf()), null))
        }
        if (episodeIndex >= 5) {
            activity.onEpisodeMilestone()
        }
        progressCount = 0
        Utils.reportEvent(
            Strings.decode(byteArrayOf()),
            drama,
            activity.startIndex,
            activity.getTracker()
        )
        if (activity.getTracker().shouldReport(episodeIndex, ixdaTra.total)) {
            Utils.reportEvent(Strings.decode(byteArrayOf()), drama, activity.startIndex, null)
        }
        activity.lifecycleScope.launch {
            recordEpisodePlayed(drama, episodeIndex, activity, ixdaTra)
        }
        // Increment the delegated played-episode counter of the activity
        val properties = RudeendActivity.propertyDelegates
        val idx = activity.lastPosition
        val newValue = (idx.get(properties[1]) as Number).toInt() + 1
        idx.set(newValue, properties[1])
        PlayStats.dispatchMilestone(
            (idx.get(properties[1]) as Number).toInt(),
            drama)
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
        activity.videoInfo = videoInfo
        val preferredResolution = activity.resolution
        if (preferredResolution != null) {
            val fragment = activity.detailFragment
            if (fragment != null) {
                fragment.setResolution(preferredResolution)
                return
            }
        }
        val highest = videoInfo.supportResolutions.lastOrNull()
        if (highest != null) {
            if (highest != videoInfo.currentResolution) {
                activity.detailFragment?.setResolution(highest)
            }
        }
    }

    override fun onVideoPlayCompleted(ixdaTra: IxdaTra, episodeIndex: Int) {
        Utils.reportEvent(Strings.decode(byteArrayOf()), drama, activity.startIndex, activity.getTracker())
        if (episodeIndex.toFloat() / ixdaTra.total > 0.95f) {
            // Reported only once per drama, remembered in the key-value store
            val key = Strings.decode(byteArrayOf()) + drama.sourceId
            if (!(KeyValueStore.getInstance().get(false, key) as Boolean)) {
                Utils.reportEvent(Strings.decode(byteArrayOf()), drama, activity.startIndex, activity.getTracker())
                KeyValueStore.getInstance().put(true, key)
            }
        }
        if (episodeIndex == ixdaTra.total) {
            Utils.reportEvent(Strings.decode(byteArrayOf()), drama, activity.startIndex, activity.getTracker())
            activity.detailFragment?.requestStopImmersiveMode()
            val controller = activity.playerController
            if (controller != null && !activity.isVisible) {
                activity.isVisible = true
                activity.lifecycleScope.launch { onSeriesCompleted(controller, activity) }
            }
        }
    }

    override fun onVideoPlayStateChanged(ixdaTra: IxdaTra, episodeIndex: Int, state: Int) {
        if (state == 2) {
            saveDrama(drama)
            activity.isLoading = true
        }
    }

    // J13: a locked episode opens once the scene's rewarded ad was watched to the end
    override fun showAdIfNeed(
        ixdaTra: IxdaTra?,
        episodeIndex: Int,
        listener: PSSDK.IxdaTraBlockResultListener?
    ) {
        activity.isUnlockShowing = true
        SceneAds.showOnActivityDefault(activity, activity.playerConfig.scene) { rewarded ->
            activity.isUnlockShowing = false
            if (rewarded == true) {
                activity.indexMap.put(episodeIndex, 0)
                listener?.onIxdaTraUnlocked()
            }
        }
    }
}
