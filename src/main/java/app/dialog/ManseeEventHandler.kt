package app.dialog

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import analytics.Analytics
import e1.IxdaTraConstants
import app.control.ErrorPageView
import app.control.LoadingItemView
import app.core.AppUtils
import app.data.DramaItem
import x0.PageSelectorFragment
import app.holder.EmptyRegistry
import app.playback.ActivityHolder
import app.player.EpisodeListState
import app.player.PlayerConfig
import app.prompt.CallbackDialog
import app.sdk.IxdaTraLoader
import app.eltario.PlayStore
import app.eltario.RecommendFeed
import app.text.Strings
import app.ui.binding.ThreePanelBinding
import com.ss.ttvideoengine.Resolution
import fenteren.surgenc.advanndin.timatter.ManseeActivity

class ManseeEventHandler(
    private val activity: ManseeActivity,
    private val eventCode: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (eventCode) {
            0 -> {
                val index = param as Int
                activity.detailFragment?.startPlayIndex(index)
            }
            1 -> {
                val action = param as String
                if (activity.pagesLazy.value.any { it.source.id == action }) {
                    val matched = activity.pagesLazy.value.firstOrNull { it.source.id == action }
                    matched?.isCurrent = false
                    activity.currentItem = matched
                    activity.isSwitching = true
                    activity.showFirstUnlockedItem()
                } else if (action == IxdaTraConstants.ACTION_A.value ||
                    action == IxdaTraConstants.ACTION_B.value
                ) {
                    Analytics.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to action)
                } else if (action == IxdaTraConstants.ACTION_C.value) {
                    activity.showContent()
                    activity.hideStatusBar()
                }
            }
            2 -> {
                val action = param as String
                if (action == IxdaTraConstants.ACTION_D.value ||
                    action == IxdaTraConstants.ACTION_E.value
                ) {
                    activity.viewPager?.isUserInputEnabled = true
                    Analytics.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to action)
                }
            }
            3 -> {
                val page = param as DramaItem? ?: return
                activity.playJob = page
                val controller = page.localDrama
                activity.playerController = controller
                if (controller != null) {
                    controller.hidden = page.hidden
                }
                if (!AppUtils.isRegionEligible()) {
                    val currentItemLiveData = PlayStore.currentItemLiveData
                    val storedJob = currentItemLiveData.value
                    if (storedJob?.sourceId == page.sourceId) {
                        currentItemLiveData.setValue(null)
                    }
                    val wrapper = ContextThemeWrapper(activity, 2131887287)
                    val frame = FrameLayout(activity)
                    val loading = LoadingItemView(wrapper, 0).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            AppUtils.dpToPx(50),
                            AppUtils.dpToPx(50)
                        ).apply { gravity = Gravity.CENTER }
                    }
                    val errorView = ErrorPageView(wrapper).apply {
                        setOnClickListener(RetryClickListener(activity, this, loading, 1))
                    }
                    frame.addView(loading)
                    frame.addView(errorView)
                    errorView.visibility = View.VISIBLE
                    (activity.binding as ThreePanelBinding).secondFrame.addView(frame)
                    frame.bringToFront()
                    AppUtils.showToast(activity, AppUtils.getFormattedString(2131820691))
                } else {
                    val controllerRef = activity.playerController
                    // Segment 1000701 closes the screen right away
                    if (controllerRef?.segments?.any { it.code == 1000701L } == true) {
                        activity.finish()
                    } else {
                        if (activity.playerController == null) {
                            activity.finish()
                        } else {
                            AppUtils.reportEvent(
                                Strings.decode(byteArrayOf()),
                                page,
                                activity.targetIndex,
                                null
                            )
                            EmptyRegistry.instance.register(ManseeActivity.registryKey)
                            Strings.decode(byteArrayOf())
                            activity.playerController?.let(AppUtils::toJson2)
                            val defStart = page.episodeIndex
                            val defPage = page.startEpisode
                            val intent = activity.intent
                            activity.startIndex = intent.getIntExtra(Strings.decode(byteArrayOf()), defStart)
                            activity.pageIndex = intent.getIntExtra(Strings.decode(byteArrayOf()), defPage)
                            var forceResume = intent.getBooleanExtra(Strings.decode(byteArrayOf()), false)
                            if (forceResume && defPage != 0) {
                                activity.startIndex = defStart
                                activity.targetIndex = defStart
                                activity.pageIndex = defPage
                            } else {
                                forceResume = false
                            }
                            activity.showEpisodeDialog = intent.getBooleanExtra(
                                Strings.decode(byteArrayOf()),
                                activity.showEpisodeDialog
                            )
                            val controllerAny = activity.playerController
                            if (controllerAny != null) {
                                (activity.binding as ThreePanelBinding).topBar.setTitle(page.resolveTitle())
                                activity.endIndex = maxOf(activity.endIndex, page.sourceKind)
                                if (activity.showEpisodeDialog && activity.playerController != null) {
                                    activity.showEpisodeDialog = false
                                    activity.permissionAsked = true
                                    val dialog = PageSelectorFragment(
                                        activity,
                                        page.resolveTitle(),
                                        page.resolveEpisodeCount(),
                                        activity.playerController!!.dramaId.toString(),
                                        Strings.decode(byteArrayOf()),
                                        activity.startIndex,
                                        activity.endIndex,
                                        activity.getPlayerConfig(),
                                        ManseeEventHandler(activity, 0)
                                    )
                                    dialog.setOnShowListener(PageShowListener(0, page))
                                    dialog.setOnDismissListener(DialogDismissListener(activity, 0))
                                    dialog.show()
                                }
                                val sizeList = controllerAny.episodeCount
                                for (index in 1..sizeList) {
                                    if (activity.getPlayerConfig().containsStep(index, sizeList)) {
                                        activity.pageStates.put(index, 1)
                                    }
                                }
                                EmptyRegistry.instance.register(ManseeActivity.registryKey)
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                val startPref = activity.getPlayerConfig().start
                                Strings.decode(byteArrayOf())
                                val endPref = activity.getPlayerConfig().end
                                Strings.decode(byteArrayOf())
                                if (activity.startIndex > page.resolveEpisodeCount()) {
                                    activity.startIndex = page.resolveEpisodeCount()
                                    activity.targetIndex = activity.startIndex
                                    activity.pageIndex = 0
                                }
                                val cfg = PlayerConfig()
                                cfg.timeoutMs = 10000L
                                cfg.retryCount = 0
                                cfg.flags.put(3, false)
                                cfg.flags.put(2, false)
                                cfg.loop = false
                                cfg.muted = false
                                if (activity.startIndex > 0) cfg.startIndex = activity.startIndex
                                if (activity.pageIndex >= 0) cfg.startPageIndex = activity.pageIndex
                                cfg.autoPlay = true
                                cfg.playWhenReady = true
                                cfg.listener = com.google.firebase.messaging.OOPPP_2(activity)
                                cfg.callback = ActivityHolder(activity)
                                cfg.maxRetries = maxOf(0, 10)
                                IxdaTraLoader.loadDetail(
                                    controllerAny,
                                    EpisodeListState(cfg),
                                    PlaybackStartListener(controllerAny, activity, page)
                                )
                                activity.detailFragment = null
                                val frame = FrameLayout(activity)
                                val wrapper = ContextThemeWrapper(activity, 2131887287)
                                val loading = LoadingItemView(wrapper, 0).apply {
                                    layoutParams = FrameLayout.LayoutParams(
                                        AppUtils.dpToPx(50),
                                        AppUtils.dpToPx(50)
                                    ).apply { gravity = Gravity.CENTER }
                                }
                                val errorView = ErrorPageView(wrapper).apply {
                                    setOnClickListener(RetryClickListener(activity, this, loading, 0))
                                }
                                frame.addView(loading)
                                frame.addView(errorView)
                                errorView.visibility = View.VISIBLE
                                (activity.binding as ThreePanelBinding).secondFrame.addView(frame)
                                frame.bringToFront()
                                AppUtils.showToast(activity, AppUtils.getFormattedString(2131820691))
                                RecommendFeed.refreshFeed(page, activity.autoPlay)
                            }
                            val urgentFlag = intent.getBooleanExtra(Strings.decode(byteArrayOf()), false)
                            if (urgentFlag && activity.startIndex != 1 && !forceResume) {
                                activity.isDestroyedFlag = true
                                CallbackDialog(activity).apply {
                                    setCallback(TabSelectListener(activity))
                                    setOnDismissListener(DialogDismissListener(activity, 1))
                                    show()
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                param as String
                activity.releasePlayer()
                activity.finish()
            }
            5 -> {
                param as DramaItem?
                AppUtils.trackEvent(Strings.decode(byteArrayOf()), 8, activity.playJob)
            }
            6 -> {
                param as String
                activity.releasePlayer()
                activity.finish()
            }
            7 -> {
                val page = param as Int
                activity.detailFragment?.startPlayIndex(page)
            }
            8 -> {
                val value = param as Int
                activity.detailFragment?.setCurrentPlayTimeSeconds(value)
                activity.isPaused = true
            }
            else -> {
                val resolution = param as Resolution
                activity.resolution = resolution
                activity.detailFragment?.setResolution(resolution)
            }
        }
    }
}
