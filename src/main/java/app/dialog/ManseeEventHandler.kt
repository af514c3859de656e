/*
 * Dispatches callbacks for the playback screen by the eventCode fixed at construction, casting
 * param to the type that code expects; a wrong type, or null where the cast is non-nullable,
 * throws. Code 3 carries the main flow: it stores the loaded DramaItem, reads launch extras from
 * the activity's intent, builds the SDK detail page and adds it to the second panel, or shows an
 * error overlay instead. Other codes seek, switch resolution, react to string actions or close the
 * screen. A handler with code 0 is given to the episode picker, so a picked index starts playback
 * there.
 */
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
import app.core.DramaHelper
import app.eltario.PlayStore
import app.ixdatra.launch.DetailPageFactory
import com.bytedance.sdk.ixdatra.api.PSSDK
import common.CommonExt
import providers.AdHost
import java.util.Objects
import app.eltario.RecommendFeed
import app.prompt.CallbackDialog
import app.text.Strings
import app.ui.binding.ThreePanelBinding
import com.ss.ttvideoengine.Resolution
import androidx.fragment.app.commit
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

class ManseeEventHandler(
    private val activity: ManseeActivity,
    private val eventCode: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (eventCode) {
            0 -> {
                // Codes 0 and 7 act the same: start the detail page at the given episode index;
                // nothing happens while detailFragment is null.
                val index = param as Int
                activity.detailFragment?.startPlayIndex(index)
            }
            1 -> {
                val action = param as String
                // Ad keys are checked first, so an action equal to both a cached ad key and one of
                // the constants below is handled as an ad; isSwitching is set before
                // showFirstUnlockedItem is called.
                if (activity.cachedAds.any { it.source.key == action }) {
                    val matched = activity.cachedAds.firstOrNull { it.source.key == action }
                    // the slot is free to be loaded again
                    matched?.loaded = false
                    activity.currentItem = matched
                    activity.isSwitching = true
                    activity.showFirstUnlockedItem()
                } else if (action == IxdaTraConstants.ACTION_A.value ||
                    action == IxdaTraConstants.ACTION_B.value
                ) {
                    // Actions A and B are only logged, with the action as the parameter value.
                    Analytics.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to action)
                } else if (action == IxdaTraConstants.ACTION_C.value) {
                    // Action C hides both the title bar and the status bar; any other action is
                    // ignored.
                    activity.hideTitleBar()
                    activity.hideStatusBar()
                }
            }
            2 -> {
                val action = param as String
                // Only actions D and E give swipe control back to the pager and are logged; any
                // other action leaves isUserInputEnabled unchanged.
                if (action == IxdaTraConstants.ACTION_D.value ||
                    action == IxdaTraConstants.ACTION_E.value
                ) {
                    activity.viewPager?.isUserInputEnabled = true
                    Analytics.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to action)
                }
            }
            3 -> {
                // A null DramaItem ends the call before any activity state changes.
                val page = param as DramaItem? ?: return
                activity.playJob = page
                val controller = page.resolveIxdaTra()
                activity.playerController = controller
                if (controller != null) {
                    // The controller's collected state mirrors page.hidden; with no controller
                    // this step is skipped.
                    controller.isCollected = page.hidden
                }
                // When the region check fails the detail page is never built; an error overlay and
                // a toast are shown instead.
                if (!AppUtils.isRegionEligible()) {
                    val currentItemLiveData = PlayStore.itemLiveData
                    val storedJob = currentItemLiveData.value
                    // The shared item LiveData is cleared only when it holds this same source, so
                    // another item's value stays in place.
                    if (storedJob?.sourceId == page.sourceId) {
                        currentItemLiveData.setValue(null)
                    }
                    // A 50 by 50 dp centred loading view sits under a visible error view in one
                    // frame that is brought to the front of the second panel; the retry listener
                    // gets both views with kind 1, while the failure path further down uses kind
                    // 0.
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
                    if (controllerRef?.categories?.any { it.id == 1000701L } == true) {
                        activity.finish()
                    } else {
                        // With no controller there is nothing to play, so the screen closes.
                        if (activity.playerController == null) {
                            activity.finish()
                        } else {
                            CommonExt.report(
                                Strings.decode(byteArrayOf()),
                                page,
                                activity.targetIndex,
                                null
                            )
                            EmptyRegistry.instance.register(ManseeActivity.registryKey)
                            Strings.decode(byteArrayOf())
                            Objects.toString(activity.playerController)
                            val defStart = page.episodeIndex
                            val defPage = page.startEpisode
                            val intent = activity.intent
                            // Intent extras take priority over the page's episodeIndex and
                            // startEpisode, which serve only as defaults when an extra is absent.
                            activity.startIndex = intent.getIntExtra(RudeendActivity.EXTRA_EPISODE, defStart)
                            activity.pageIndex = intent.getIntExtra(RudeendActivity.EXTRA_POSITION, defPage)
                            var forceResume = intent.getBooleanExtra(RudeendActivity.EXTRA_PLAY_INFO, false)
                            // The play-info flag is kept only when the page has a nonzero
                            // startEpisode, and then the page values win over the extras. Example:
                            // extras episode 5 and position 40, page episodeIndex 3 and
                            // startEpisode 20, flag true gives startIndex 3, targetIndex 3,
                            // pageIndex 20; with startEpisode 0 the values 5 and 40 stay and
                            // forceResume turns false, which matters for the dialog check at the
                            // end.
                            if (forceResume && defPage != 0) {
                                activity.startIndex = defStart
                                activity.targetIndex = defStart
                                activity.pageIndex = defPage
                            } else {
                                forceResume = false
                            }
                            // showEpisodeDialog keeps its current value unless the intent carries
                            // this extra.
                            activity.showEpisodeDialog = intent.getBooleanExtra(
                                Strings.decode(byteArrayOf()),
                                activity.showEpisodeDialog
                            )
                            val controllerAny = activity.playerController
                            if (controllerAny != null) {
                                (activity.binding as ThreePanelBinding).topBar.setTitle(page.resolveTitle())
                                // endIndex only grows: it takes the larger of itself and the
                                // page's sourceKind.
                                activity.endIndex = maxOf(activity.endIndex, page.sourceKind)
                                if (activity.showEpisodeDialog && activity.playerController != null) {
                                    // The flag is cleared before showing so the picker opens once
                                    // even if event 3 arrives again; permissionAsked is set while
                                    // the picker is up.
                                    activity.showEpisodeDialog = false
                                    activity.permissionAsked = true
                                    val dialog = PageSelectorFragment(
                                        activity,
                                        page.resolveTitle(),
                                        page.resolveEpisodeCount(),
                                        activity.playerController!!.id.toString(),
                                        Strings.decode(byteArrayOf()),
                                        activity.startIndex,
                                        activity.endIndex,
                                        activity.stepRange,
                                        ManseeEventHandler(activity, 0)
                                    )
                                    // the picker's show is reported; its dismiss (ActivityDismissListener 0) clears permissionAsked
                                    dialog.setOnShowListener { CommonExt.report(Strings.decode(byteArrayOf()), page, activity.targetIndex, null) }
                                    dialog.setOnDismissListener(ActivityDismissListener(activity, 0))
                                    dialog.show()
                                }
                                // Puts state 1 in pageStates for each episode from 1 to total that
                                // stepRange contains; a total of 0 or less leaves the map
                                // untouched, and entries are never removed here.
                                val sizeList = controllerAny.total
                                for (index in 1..sizeList) {
                                    if (activity.stepRange.containsStep(index, sizeList)) {
                                        activity.pageStates.put(index, 1)
                                    }
                                }
                                EmptyRegistry.instance.register(ManseeActivity.registryKey)
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                val startPref = activity.stepRange.start
                                Strings.decode(byteArrayOf())
                                val endPref = activity.stepRange.step
                                Strings.decode(byteArrayOf())
                                // A start beyond the episode count is clamped to the last episode
                                // and its start time reset to 0. Example: startIndex 30 with 24
                                // episodes becomes 24, targetIndex 24, pageIndex 0.
                                if (activity.startIndex > page.resolveEpisodeCount()) {
                                    activity.startIndex = page.resolveEpisodeCount()
                                    activity.targetIndex = activity.startIndex
                                    activity.pageIndex = 0
                                }
                                // the page's config in the SDK builder's words: immersive after 10 s, no bottom texts,
                                // start episode and time, auto-next, the screen's draw-ad provider, the screen's own title bar
                                val cfg = PSSDK.DetailPageConfig.Builder()
                                    .enableImmersiveMode(10000L)
                                    .setVideoDisplayMode(0)
                                    .displayTextVisibility(3, false)
                                    .displayTextVisibility(2, false)
                                    .playSingleItem(false)
                                    .displayBottomExtraView(false)
                                // The start index is passed only when positive and the start time
                                // only when non-negative; otherwise the builder is left without
                                // these settings.
                                if (activity.startIndex > 0) cfg.startPlayIndex(activity.startIndex)
                                if (activity.pageIndex >= 0) cfg.startPlayAtTimeSeconds(activity.pageIndex)
                                // The close lambda finishes the activity and returns true; the
                                // bottom margin evaluates to 10.
                                cfg.enableAutoPlayNext(true)
                                    .displayProgressBar(true)
                                    .adCustomProvider(AdHost(activity))
                                    .hideLeftTopCloseAndTitle(true) { activity.finish(); true }
                                    .progressBarMarginToBottom(maxOf(0, 10))
                                // The listener is built from the controller, activity and page and
                                // handed to the factory together with the finished config.
                                activity.detailFragment = DetailPageFactory.createDetailPage(
                                    controllerAny,
                                    cfg.build(),
                                    PlayerEventListener(controllerAny, activity, page)
                                )
                                val detail = activity.detailFragment
                                if (detail != null) {
                                    // the episode pager under the title bar
                                    activity.supportFragmentManager.commit {
                                        add((activity.binding as ThreePanelBinding).secondFrame.id, detail)
                                    }
                                } else {
                                // When the factory returns no fragment, the same error overlay as
                                // in the region path is shown, but its retry listener is created
                                // with kind 0.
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
                                }
                                // The feed refresh runs whether the detail page was added or the
                                // overlay was shown.
                                RecommendFeed.refreshFeed(page, activity.autoPlay)
                            }
                            // The CallbackDialog opens only when this intent flag is set, playback
                            // does not start at episode 1 and the page values were not forced;
                            // isDestroyedFlag is set before it shows and ActivityDismissListener
                            // kind 1 handles its dismissal.
                            val urgentFlag = intent.getBooleanExtra(Strings.decode(byteArrayOf()), false)
                            if (urgentFlag && activity.startIndex != 1 && !forceResume) {
                                activity.isDestroyedFlag = true
                                CallbackDialog(activity).apply {
                                    setCallback(TabSelectListener(activity))
                                    setOnDismissListener(ActivityDismissListener(activity, 1))
                                    show()
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                // The cast only checks the type and throws on null or a non-String; the player is
                // released before the activity finishes, and code 6 does the same.
                param as String
                activity.releasePlayer()
                activity.finish()
            }
            5 -> {
                // Code 5 accepts null and tracks with the stored playJob rather than with param.
                param as DramaItem?
                DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 8, activity.playJob)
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
                // Seeks the detail page to the given second, then marks the activity as paused
                // even when there is no detail page.
                val value = param as Int
                activity.detailFragment?.setCurrentPlayTimeSeconds(value)
                activity.isPaused = true
            }
            else -> {
                // Every code not listed above expects a Resolution, which is kept on the activity
                // and applied to the detail page if it exists.
                val resolution = param as Resolution
                activity.resolution = resolution
                activity.detailFragment?.setResolution(resolution)
            }
        }
    }
}
